/*
 * Stand-in for the foundation module's ReflectUtil, which no registry serves: after a page is
 * destroyed, its own reference fields are cleared so that they hold no views or contexts. Fields
 * of framework classes (android.*) are left alone, since teardown still reads them.
 */
package com.huawei.hwmfoundation.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static void setFieldsNull(Object object) {
        for (Class<?> c = object.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(object, null);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field that cannot be cleared is left as it is
                }
            }
        }
    }
}
