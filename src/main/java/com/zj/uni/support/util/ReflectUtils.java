/*
 * Looks up methods for reflective calls, searching declared members class by class.
 */
package com.zj.uni.support.util;

import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * 在类及其父类中按名字和参数类型找方法（含非 public 的），找到后设为可访问。
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod sees only this exact class, hence the walk; interfaces are
                // never searched and the first match, nearest the subclass, wins.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // 继续找父类
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
