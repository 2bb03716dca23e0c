package com.talnetix.iphonegallery;

/**
 * Interface fields are implicitly public static final, so this constant shares Boundary.INSTANCE.
 */
public interface BoundaryConstants {
    // Значение по умолчанию
    Boundary BOUNDARY_DEFAULT = Boundary.INSTANCE;
}
