/*
 * Keeps one set of key/value settings in two places: the app's private SharedPreferences and a
 * second store opened through d in a directory under the external storage root. The constructor
 * reads the external storage state, opens both stores, copies one whole store onto the other by
 * comparing timestamps, and may then write a "t2" stamp into both. putString and remove stage
 * changes on editors that c() creates lazily, and commit() writes them, stamps "t" in primary mode
 * and attaches the external store if it was missing.
 */
package com.ta.utdid2.c.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.b.a.i;

import java.io.File;
import java.util.Map;

public class c {
   private boolean g = false;
   private boolean h = false;
   private boolean i_3 = false;
   private SharedPreferences a = null;
   private b a_5 = null;
   private String f = "";
   private String e = "";
   private SharedPreferences.Editor a_6 = null;
   private b.a_2 a_8 = null;
   private Context mContext = null;
   private d a_9 = null;
   /**
    * True selects secondary mode: the constructor compares "t2" instead of "t", and commit() never
    * writes "t".
    */
   private boolean j = false;

   public c(Context context, String dirName, String prefName, boolean enabled, boolean secondary) {
      this.g = enabled;
      this.j = secondary;
      this.e = prefName;
      this.f = dirName;
      long localStamp = 0L;
      long extStamp = 0L;
      this.mContext = context;
      if(this.mContext != null) {
         this.a = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
         localStamp = this.a.getLong("t", 0L);
      }

      String state = null;

      try {
         state = Environment.getExternalStorageState();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      // h is set for mounted and read-only storage, i_3 only for mounted; c() creates the external
      // editor only when i_3 holds.
      if(i.a(state)) {
         this.i_3 = false;
         this.h = false;
      } else if(state.equals(Environment.MEDIA_MOUNTED)) {
         this.i_3 = true;
         this.h = true;
      } else if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
         this.i_3 = false;
         this.h = true;
      } else {
         this.i_3 = false;
         this.h = false;
      }

      // Sync the local and the external copy by their timestamps
      if((this.h || this.i_3) && this.mContext != null && !i.a(dirName)) {
         this.a_9 = this.a(dirName);
         if(this.a_9 != null) {
            boolean opened = false;
            // If opening or reading the external store throws, opened stays false and no copy
            // runs; a_5 may still be set when only getLong failed.
            try {
               this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
               extStamp = this.a_5.getLong("t", 0L);
               opened = true;
            } catch (Exception ex) {
            }

            if(opened) {
               try {
                  if(!secondary) {
                     // Primary mode: the larger "t" wins, and a tie copies local to external; for
                     // local 500 and external 300 the local map replaces the external one, which
                     // is then reopened.
                     if(localStamp > extStamp) {
                        this.a(this.a, this.a_5);
                        this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
                     } else if(localStamp < extStamp) {
                        this.a(this.a_5, this.a);
                        this.a = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                     } else if(localStamp == extStamp) {
                        this.a(this.a, this.a_5);
                        this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
                     }
                  } else {
                     // These "t2" values replace the "t" stamps for the check after the sync. The
                     // smaller nonzero stamp wins and a zero side receives: local 100 and external
                     // 200 copies local to external, local 0 and external 200 copies external to
                     // local.
                     localStamp = this.a.getLong("t2", 0L);
                     extStamp = this.a_5.getLong("t2", 0L);

                     try {
                        if(localStamp < extStamp && localStamp > 0L) {
                           this.a(this.a, this.a_5);
                           this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
                        } else if(localStamp > extStamp && extStamp > 0L) {
                           this.a(this.a_5, this.a);
                           this.a = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localStamp == 0L && extStamp > 0L) {
                           this.a(this.a_5, this.a);
                           this.a = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(extStamp == 0L && localStamp > 0L) {
                           this.a(this.a, this.a_5);
                           this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
                        } else if(localStamp == extStamp) {
                           this.a(this.a, this.a_5);
                           this.a_5 = this.a_9.a(prefName, Context.MODE_PRIVATE);
                        }
                     } catch (Exception ex) {
                     }
                  }
               } catch (Exception ex) {
               }
            }
         }
      }

      // Equal nonzero stamps skip restamping; primary mode with local t=500 and no external store
      // (extStamp 0) sets "t2" to now in the local store only.
      if(localStamp == extStamp && (localStamp != 0L || extStamp != 0L)) {
         return;
      } else {
         long now = System.currentTimeMillis();
         // Primary mode always restamps "t2" here, secondary mode only when neither side had a
         // stamp.
         if(!this.j || localStamp == 0L && extStamp == 0L) {
            SharedPreferences.Editor localEditor;
            if(this.a != null) {
               localEditor = this.a.edit();
               localEditor.putLong("t2", now);
               localEditor.commit();
            }

            try {
               if(this.a_5 != null) {
                  // The local stamp is already committed, so an exception from the external store
                  // leaves only that side stamped.
                  b.a_2 extEditor = this.a_5.a();
                  extEditor.a("t2", now);
                  extEditor.commit();
               }
            } catch (Exception ex) {
            }

         }
      }
   }

   /**
    * Returns null without an external storage directory; otherwise a new d is built and also
    * cached in a_9 for commit().
    */
   private d a(String dirName) {
      File dir = this.a_5(dirName);
      if(dir != null) {
         this.a_9 = new d(dir.getAbsolutePath());
         return this.a_9;
      }

      return null;
   }

   /**
    * Builds the path from the external root and dirName and creates missing directories; the path
    * is returned whether or not mkdirs succeeds.
    */
   private File a_5(String dirName) {
      File dir = Environment.getExternalStorageDirectory();
      if(dir != null) {
         dir = new File(String.format("%s%s%s", dir.getAbsolutePath(), File.separator, dirName));
         if(!dir.exists()) {
            dir.mkdirs();
         }

         return dir;
      } else {
         return null;
      }
   }

   /**
    * After target's editor b() call, copies each String, Integer, Long, Float and Boolean entry,
    * then commits; other value types such as string sets are not copied.
    */
   private void a(SharedPreferences source, b target) {
      if(source != null && target != null) {
         b.a_2 targetEditor = target.a();
         if(targetEditor != null) {
            targetEditor.b();
            for(Map.Entry<String, ?> entry : source.getAll().entrySet()) {
               String key = entry.getKey();
               Object value = entry.getValue();
               if(value instanceof String) {
                  targetEditor.a(key, (String)value);
               } else if(value instanceof Integer) {
                  targetEditor.a(key, (Integer)value);
               } else if(value instanceof Long) {
                  targetEditor.a(key, (Long)value);
               } else if(value instanceof Float) {
                  targetEditor.a(key, (Float)value);
               } else if(value instanceof Boolean) {
                  targetEditor.a(key, (Boolean)value);
               }
            }

            targetEditor.commit();
         }
      }

   }

   /**
    * clear() runs first, so keys found only in the local store are lost, and only the five scalar
    * types are carried over.
    */
   private void a(b source, SharedPreferences target) {
      if(source != null && target != null) {
         SharedPreferences.Editor targetEditor = target.edit();
         if(targetEditor != null) {
            targetEditor.clear();
            for(Map.Entry<String, ?> entry : source.getAll().entrySet()) {
               String key = entry.getKey();
               Object value = entry.getValue();
               if(value instanceof String) {
                  targetEditor.putString(key, (String)value);
               } else if(value instanceof Integer) {
                  targetEditor.putInt(key, (Integer)value);
               } else if(value instanceof Long) {
                  targetEditor.putLong(key, (Long)value);
               } else if(value instanceof Float) {
                  targetEditor.putFloat(key, (Float)value);
               } else if(value instanceof Boolean) {
                  targetEditor.putBoolean(key, (Boolean)value);
               }
            }

            targetEditor.commit();
         }
      }

   }

   /**
    * Returns false without an external store; otherwise it returns a_5.a_5() and runs commit()
    * first when that is false.
    */
   private boolean b() {
      if(this.a_5 != null) {
         boolean valid = this.a_5.a_5();
         if(!valid) {
            this.commit();
         }

         return valid;
      } else {
         return false;
      }
   }

   /**
    * Editors are created once and then kept; when storage was not writable at construction, writes
    * reach only the local store.
    */
   private void c() {
      if(this.a_6 == null && this.a != null) {
         this.a_6 = this.a.edit();
      }

      if(this.i_3 && this.a_8 == null && this.a_5 != null) {
         this.a_8 = this.a_5.a();
      }

      this.b();
   }

   public void putString(String key, String value) {
      // "t" is reserved for the stamp written by commit(), and keys flagged by i.a are ignored;
      // nothing is saved until commit().
      if(!i.a(key) && !key.equals("t")) {
         this.c();
         if(this.a_6 != null) {
            this.a_6.putString(key, value);
         }

         if(this.a_8 != null) {
            this.a_8.a(key, value);
         }

      }
   }

   public void remove(String key) {
      if(!i.a(key) && !key.equals("t")) {
         this.c();
         if(this.a_6 != null) {
            this.a_6.remove(key);
         }

         if(this.a_8 != null) {
            this.a_8.a(key);
         }

      }
   }

   /**
    * Storage state is read again here, so an external store missing at construction can be
    * attached later; the result is false only when a commit reports failure.
    */
   public boolean commit() {
      boolean result = true;
      long now = System.currentTimeMillis();
      if(this.a_6 != null) {
         if(!this.j && this.a != null) {
            this.a_6.putLong("t", now);
         }

         result = this.a_6.commit();
      }

      if(this.a != null && this.mContext != null) {
         this.a = this.mContext.getSharedPreferences(this.e, Context.MODE_PRIVATE);
      }

      String state = null;

      try {
         state = Environment.getExternalStorageState();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      if(!i.a(state)) {
         if(state.equals(Environment.MEDIA_MOUNTED)) {
            // When the external store is first opened, it receives the whole just-committed local
            // map in primary mode, or overwrites the local one in secondary mode.
            if(this.a_5 == null) {
               d dirStore = this.a(this.f);
               if(dirStore != null) {
                  this.a_5 = dirStore.a(this.e, Context.MODE_PRIVATE);
                  if(!this.j) {
                     this.a(this.a, this.a_5);
                  } else {
                     this.a(this.a_5, this.a);
                  }

                  this.a_8 = this.a_5.a();
               }
            } else if(this.a_8 != null && !this.a_8.commit()) {
               result = false;
            }
         }

         // && binds tighter than ||: reopen when mounted, or when read-only with an existing
         // external store.
         if(state.equals(Environment.MEDIA_MOUNTED)
               || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.a_5 != null) {
            try {
               if(this.a_9 != null) {
                  this.a_5 = this.a_9.a(this.e, Context.MODE_PRIVATE);
               }
            } catch (Exception ex) {
            }
         }
      }

      return result;
   }

   /**
    * b() may commit first. The local value is returned unless i.a flags it, then the external one;
    * "" comes back without an external store.
    */
   public String getString(String key) {
      this.b();
      String value;
      if(this.a != null) {
         value = this.a.getString(key, "");
         if(!i.a(value)) {
            return value;
         }
      }

      if(this.a_5 != null) {
         value = this.a_5.getString(key, "");
         return value;
      } else {
         return "";
      }
   }
}
