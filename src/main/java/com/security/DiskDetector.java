/*
 * Extends BaseDetector and reports 2 as its detector type.
 */
package com.security;

import unnamed.BaseDetector;

public class DiskDetector extends BaseDetector {

    @Override
    public final int getDetectorType() {
        return 2;
    }
}
