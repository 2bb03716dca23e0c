/*
 * Abstract source that gives its values as one map, or one value per NameWrapper.
 */
package com.talnetix.iphonegallery;

import java.util.Map;

public abstract class KeyedValueSource {
  public abstract Map values();

  public abstract Object value(NameWrapper entry);
}
