/*
 * Checks that a DiskDetector, used through its BaseDetector type, reports type code 2.
 */
package com.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.BaseDetector;

public class DiskDetectorTest {

    @Test
    public void reportsTypeCodeTwo() {
        BaseDetector detector = new DiskDetector();
        assertEquals(2, detector.getDetectorType());
    }
}
