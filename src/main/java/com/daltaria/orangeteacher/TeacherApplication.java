/*
 * Hands startup to Tinker, which loads AppLike through this class-name string, so renaming or
 * moving AppLike means changing it here.
 */
package com.daltaria.orangeteacher;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * App starting point.
 */
public class TeacherApplication extends TinkerApplication {

    public TeacherApplication() {
        super(7, "com.daltaria.orangeteacher.AppLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
