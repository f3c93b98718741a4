/*
 * Keeps a typed key-value store in memory and mirrors it to one properties file. The constructor
 * reads the file once and turns each prefixed text back into an Integer, Long, Float, Boolean or
 * String; the getters read only the in-memory map. Changes go through an editor from a(), which
 * holds them until commit applies them to the shared map and then rewrites the whole file through
 * write(). Since the file is read only at construction, later changes to it from elsewhere are not
 * seen.
 */
package com.ta.utdid2.c.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One store of String, Integer, Long, Float and Boolean values, read from its file when opened.
 * The file is a properties file whose values carry their type as a prefix: "s:", "i:", "l:", "f:"
 * or "b:".
 */
public class b {
   private final File file;
   private final Map<String, Object> values = new HashMap<String, Object>();

   b(File file) {
      this.file = file;
      // A missing file leaves the store empty rather than failing; only a commit creates the file.
      if(file.exists()) {
         Properties properties = new Properties();
         try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
         } catch (IOException ex) {
            throw new IllegalStateException("cannot read " + file, ex);
         }

         for(String key : properties.stringPropertyNames()) {
            String text = properties.getProperty(key);
            // Strips the two-character type prefix, e.g. "l:42" gives "42" and then Long 42; a
            // value shorter than two characters throws StringIndexOutOfBoundsException.
            String value = text.substring(2);
            switch(text.charAt(0)) {
               case 'i': this.values.put(key, Integer.valueOf(value)); break;
               case 'l': this.values.put(key, Long.valueOf(value)); break;
               case 'f': this.values.put(key, Float.valueOf(value)); break;
               case 'b': this.values.put(key, Boolean.valueOf(value)); break;
               // "s:" and any unknown prefix keep the text as a String.
               default: this.values.put(key, value);
            }
         }
      }
   }

   public long getLong(String key, long defValue) {
      // The cast requires the key to have been stored as a Long; an Integer from the int put
      // throws ClassCastException here.
      Long value = (Long)this.values.get(key);
      return value != null ? value.longValue() : defValue;
   }

   public String getString(String key, String defValue) {
      String value = (String)this.values.get(key);
      return value != null ? value : defValue;
   }

   public Map<String, ?> getAll() {
      // A copy, so callers can't change the store's map through it.
      return new HashMap<String, Object>(this.values);
   }

   public a_2 a() {
      return new a_2();
   }

   /**
    * True while the store's file is still there.
    */
   public boolean a_5() {
      return this.file.exists();
   }

   private boolean write() {
      Properties properties = new Properties();
      for(Map.Entry<String, Object> entry : this.values.entrySet()) {
         Object value = entry.getValue();
         // The prefix mirrors the constructor's switch so the file reads back to the same types,
         // e.g. 1.5f is written as "f:1.5".
         String type = value instanceof Integer ? "i:" : value instanceof Long ? "l:"
               : value instanceof Float ? "f:" : value instanceof Boolean ? "b:" : "s:";
         properties.setProperty(entry.getKey(), type + value);
      }

      // Rewrites the whole file from the current map; on IOException it returns false, but the map
      // keeps the change.
      try (OutputStream out = new FileOutputStream(this.file)) {
         properties.store(out, null);
         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   /**
    * Collects puts, removals and a clear until commit applies them, the clear first; it can commit
    * again and again.
    */
   public class a_2 {
      /**
       * Pending changes, where a null value marks a removal; a later call on the same key replaces
       * the earlier one.
       */
      private final Map<String, Object> changes = new HashMap<String, Object>();
      private boolean clear = false;

      public void a(String key, String value) {
         this.changes.put(key, value);
      }

      public void a(String key, int value) {
         this.changes.put(key, Integer.valueOf(value));
      }

      public void a(String key, long value) {
         this.changes.put(key, Long.valueOf(value));
      }

      public void a(String key, float value) {
         this.changes.put(key, Float.valueOf(value));
      }

      public void a(String key, boolean value) {
         this.changes.put(key, Boolean.valueOf(value));
      }

      /**
       * Removes the key at commit; a null value does the same.
       */
      public void a(String key) {
         this.changes.put(key, null);
      }

      public void b() {
         this.clear = true;
      }

      public boolean commit() {
         // The clear runs before the pending changes, so puts made in the same batch survive it.
         if(this.clear) {
            values.clear();
            this.clear = false;
         }

         for(Map.Entry<String, Object> entry : this.changes.entrySet()) {
            if(entry.getValue() == null) {
               values.remove(entry.getKey());
            } else {
               values.put(entry.getKey(), entry.getValue());
            }
         }

         // Emptied so that a later commit does not apply these again.
         this.changes.clear();
         return write();
      }
   }
}
