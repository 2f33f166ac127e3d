/*
 * Exposes a single permission name as a string constant for other code.
 */
package com.evbevik.android.post;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evbevik.android.post.permission.C2D_MESSAGE";
  }
}
