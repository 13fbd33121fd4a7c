/*
 * Binds an observable value to one SharedPreferences key. get loads the stored value once, and
 * each set writes through to preferences before notifying observers. Float, Integer, Long, Boolean
 * and String values are stored natively; when a DataMapper is given, the value is stored as text
 * through it. Each instance registers itself in a static map by key, so setByKey and
 * reloadFromPreferences can reach it by key alone. init must run before any read or write, and
 * before the constructors that look up a string resource.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import gueei.binding.Observable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PreferenceObservable<T> extends Observable<T> {
   /**
    * Set only by init; get, set and the clear methods all depend on it.
    */
   private static SharedPreferences preferences;
   protected static Context appContext;
   public static DataMapper<Integer> intMapper;
   public static DataMapper<Long> longMapper;
   public static DataMapper<Float> floatMapper;
   public static DataMapper<CharSequence> charSequenceMapper;
   public static DataMapper<Double> doubleMapper;
   public String key;
   /**
    * Never changed here, so doSetValue always runs the dirty check.
    */
   private boolean skipDirtyCheck = false;
   private T defaultValue;
   /**
    * Once true, get returns the cached value without re-reading preferences; reloadFromPreferences
    * brings outside changes in.
    */
   private boolean loadedFromPrefs;
   /**
    * Becomes true once a set changes a loaded non-null value, and then stays true.
    */
   private boolean dirty;
   /**
    * One entry per key: a later instance with the same key replaces the earlier one, so lookups by
    * key reach only the newest.
    */
   private static Map<String, app.core.PreferenceObservable<?>> map;
   private DataMapper<T> converter;

   public PreferenceObservable(final Class<T> type, @StringRes final int stringResId, final T defaultValue) {
      // The key is the text of the string resource, so init must already have set appContext.
      this(type, appContext.getString(stringResId), defaultValue, (DataMapper)null);
   }

   public PreferenceObservable(final Class<T> type, final T defaultValue, final DataMapper<T> mapper) {
      // The key is always the string resource pref_key_notification_tp_time.
      this(type, appContext.getString(com.dradatro.android.sixpack.lite.R.string.pref_key_notification_tp_time), defaultValue, mapper);
   }

   public PreferenceObservable(final Class<T> type, final String key, final T defaultValue) {
      this(type, key, defaultValue, (DataMapper)null);
   }

   public PreferenceObservable(final Class<T> type, final String key, final T defaultValue, final DataMapper<T> converter) {
      super(type);
      this.key = key;
      map.put(this.key, this);
      this.defaultValue = defaultValue;
      this.converter = converter;
      this.dirty = false;
   }

   public static void init(final Context context) {
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
      appContext = context.getApplicationContext();
   }

   /**
    * The key must already be registered; for an unknown key the map returns null and the call
    * throws a NullPointerException.
    */
   public static <E> void setByKey(final String key, final E value) {
      ((Observable)map.get(key)).set(value);
   }

   public static void reloadFromPreferences(final String key) {
      app.core.PreferenceObservable obs = (app.core.PreferenceObservable)map.get(key);
      if(obs != null) {
         // Reads the raw stored value of whatever type; a missing key leaves the observable
         // unchanged.
         Object value = preferences.getAll().get(key);
         if(value != null) {
            if(obs.converter == null) {
               obs.set(value);
            } else {
               // Mapped values are stored as strings, so their text goes back through the mapper.
               obs.set(obs.converter.deserialize(value.toString()));
            }

         }
      }
   }

   /** Back to the default value. */
   public void reset() {
      set(null);
   }

   /**
    * A null value stands for the default, which is stored and published in its place; this is how
    * reset restores the default.
    */
   protected void doSetValue(final T value, final Collection<Object> collection) {
      T programmedValue = value == null?this.defaultValue:value;
      if(!this.skipDirtyCheck) {
         // This get may trigger the first load, so the comparison is against the value stored
         // before this write.
         T prefValue = this.get();
         if(prefValue != null && !this.dirty) {
            this.dirty = !prefValue.equals(programmedValue);
         }
      }

      programmedValue = value == null?this.defaultValue:value;
      // A converter takes priority over the value's own type; a value of any other type is not
      // written but is still published.
      if(this.converter != null) {
         String serializedValue = this.converter.serialize(programmedValue);
         preferences.edit().putString(this.key, serializedValue).apply();
      } else if(programmedValue instanceof Float) {
         preferences.edit().putFloat(this.key, ((Float)programmedValue).floatValue()).apply();
      } else if(programmedValue instanceof Integer) {
         preferences.edit().putInt(this.key, ((Integer)programmedValue).intValue()).apply();
      } else if(programmedValue instanceof String) {
         preferences.edit().putString(this.key, (String)programmedValue).apply();
      } else if(programmedValue instanceof Long) {
         preferences.edit().putLong(this.key, ((Long)programmedValue).longValue()).apply();
      } else if(programmedValue instanceof Boolean) {
         preferences.edit().putBoolean(this.key, ((Boolean)programmedValue).booleanValue()).apply();
      }

      super.doSetValue(programmedValue, collection);
   }

   public T get() {
      if(!this.loadedFromPrefs) {
         Object object;
         if(this.converter != null) {
            // The default's toString is the fallback text that the mapper then parses; with a null
            // default and no stored value, the mapper gets null.
            object = preferences.getString(this.key, this.defaultValue == null?null:this.defaultValue.toString());
            this.setWithoutNotify(this.converter.deserialize((String)object));
         } else if(this.getType().equals(Float.class)) {
            // Without a mapper, numeric and Boolean types unbox the default here, so they need a
            // non-null default.
            object = preferences.getFloat(this.key, ((Float)this.defaultValue).floatValue());
            this.setWithoutNotify((T) Float.valueOf(((Float)object).floatValue()));
         } else if(this.getType().equals(Integer.class)) {
            object = preferences.getInt(this.key, ((Integer)this.defaultValue).intValue());
            this.setWithoutNotify((T) Integer.valueOf(((Integer)object).intValue()));
         } else if(this.getType().equals(Long.class)) {
            object = preferences.getLong(this.key, ((Long)this.defaultValue).longValue());
            this.setWithoutNotify((T) Long.valueOf(((Long)object).longValue()));
         } else if(this.getType().equals(Boolean.class)) {
            object = preferences.getBoolean(this.key, ((Boolean)this.defaultValue).booleanValue());
            this.setWithoutNotify((T) object);
         } else if(this.getType().equals(String.class)) {
            object = preferences.getString(this.key, (String)this.defaultValue);
            this.setWithoutNotify((T) object);
         }

         // Set even when the type matched no branch, so such an observable is never loaded again.
         this.loadedFromPrefs = true;
      }

      return super.get();
   }

   public final void resetToDefault() {
      // Changes only the in-memory value, without notifying observers; the stored preference
      // stays.
      this.setWithoutNotify(this.defaultValue);
   }

   public final void setOrReset(final T value) {
      if(value == null) {
         // A null value removes the key so the default applies, without notifying observers; a
         // non-null value takes the normal write path.
         this.setWithoutNotify(this.defaultValue);
         preferences.edit().remove(this.key).apply();
      } else {
         this.set(value);
      }

   }

   public T getDefaultValue() {
      return this.defaultValue;
   }

   public final void clearPreference() {
      this.setWithoutNotify(this.defaultValue);
      preferences.edit().remove(this.key).apply();
   }

   static {
      preferences = null;
      appContext = null;
      intMapper = new DataMapper() {
         public final Object deserialize(@NonNull final String source) {
            // Throws NumberFormatException on text that is not an integer; longMapper and
            // floatMapper behave alike.
            return Integer.parseInt(source);
         }

         @NonNull
         public final String serialize(final Object source) {
            return ((Integer)source).toString();
         }
      };
      longMapper = new DataMapper() {
         public final Object deserialize(@NonNull final String source) {
            return Long.parseLong(source);
         }

         @NonNull
         public final String serialize(final Object source) {
            return ((Long)source).toString();
         }
      };
      floatMapper = new DataMapper() {
         public final Object deserialize(@NonNull final String source) {
            return Float.parseFloat(source);
         }

         @NonNull
         public final String serialize(final Object source) {
            return ((Float)source).toString();
         }
      };
      charSequenceMapper = new DataMapper() {
         public final Object deserialize(@NonNull final String source) {
            return source;
         }

         public final String serialize(final Object source) {
            return source.toString();
         }
      };
      doubleMapper = new DataMapper() {
         public final Object deserialize(@NonNull final String source) {
            // Unlike the other mappers, text that cannot be parsed becomes 0.0 instead of an
            // exception.
            return parseDoubleOrZero(source);
         }

         @NonNull
         public final String serialize(final Object source) {
            return ((Double)source).toString();
         }

         private Double parseDoubleOrZero(@NonNull String source) {
            try {
               return Double.parseDouble(source);
            } catch (NumberFormatException ex) {
               return 0d;
            }
         }
      };
      // Created at the end of the static block, before any constructor can run.
      map = new HashMap<>();
   }
}
