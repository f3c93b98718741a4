package com.ta.utdid2.b.a;

public class i {

   /**
    * True when the string holds no value: null or empty.
    */
   public static boolean a(String str) {
      return str == null || str.length() == 0;
   }
}
