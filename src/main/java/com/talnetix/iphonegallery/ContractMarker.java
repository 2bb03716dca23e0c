/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.talnetix.iphonegallery;

public interface ContractMarker {
}
