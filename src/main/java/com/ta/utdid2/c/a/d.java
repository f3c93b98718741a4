package com.ta.utdid2.c.a;

import java.io.File;

/**
 * A folder of stores, each kept in a file named after the store.
 */
public class d {
   private final String dirPath;

   public d(String dirPath) {
      this.dirPath = dirPath;
   }

   /**
    * Opens the store of that name, empty when it has no file yet; the mode is taken as
    * Context.getSharedPreferences takes it. Throws IllegalStateException on a file it can't read.
    */
   public b a(String name, int mode) {
      return new b(new File(this.dirPath, name));
   }
}
