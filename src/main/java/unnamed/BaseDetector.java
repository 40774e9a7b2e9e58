/*
 * Abstract base whose subclasses report an integer type code.
 */
package unnamed;

public abstract class BaseDetector {

    public abstract int getDetectorType();
}
