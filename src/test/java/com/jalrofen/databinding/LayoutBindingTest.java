/*
 * Inflates every XML file in src/main/res/layout, found relative to the working directory, through
 * data binding with the app theme. A null binding marks a plain layout, which must still inflate.
 * For other layouts, every public instance field of the generated binding must be set. The number
 * of bound layouts must equal the number of files in the databinding source directory, so each
 * file there pairs with one layout.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.jalrofen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Every layout of the app inflates; each that has a binding class binds with all its fields set. */
    @Test
    public void everyLayoutInflatesAndBindsItsFields() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int bound = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // The resource id is read by reflection from R.layout. A file without a matching field
            // throws NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            if (binding == null) {
                assertNotNull(name, inflater.inflate(id, null, false));
                continue;
            }
            bound++;
            for (Field field : binding.getClass().getFields()) {
                // Static fields and fields whose names start with two underscores are left out of
                // the check.
                if (!Modifier.isStatic(field.getModifiers()) && !field.getName().startsWith("__")) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
        assertEquals(new File("src/main/java/com/jalrofen/databinding").list().length, bound);
    }
}
