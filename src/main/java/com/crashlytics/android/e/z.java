/*
 * Wraps a session id and an array of report files behind the o0 interface. The first file in the
 * array stands for the whole report, and remove deletes each file in the array. The header map
 * starts as a copy of p0.g, and callers get it only as a read-only view.
 */
package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z implements o0 {
    private final File[] a_4;
    private final Map<String, String> b;
    private final String c;

    public z(String sessionId, File[] reportFiles) {
        this.a_4 = reportFiles;
        this.b = new HashMap<>(p0.g);
        this.c = sessionId;
    }

    @Override
    public Map<String, String> b() {
        return Collections.unmodifiableMap(this.b);
    }

    @Override
    public o0.a a() {
        return o0.a.JAVA;
    }

    @Override
    public File d() {
        // Assumes the array has at least one file; with an empty array this and f throw
        // ArrayIndexOutOfBoundsException.
        return this.a_4[0];
    }

    @Override
    public String f() {
        return this.a_4[0].getName();
    }

    @Override
    public void remove() {
        for (File file : this.a_4) {
            io.fabric.sdk.android.Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            // Each path is logged before the delete, and the loop goes on even when delete returns
            // false.
            file.delete();
        }
    }

    @Override
    public String c() {
        return this.c;
    }

    @Override
    public File[] e() {
        return this.a_4;
    }
}
