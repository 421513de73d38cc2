package com.pelrafen;

import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import java.io.File;
import java.io.FileDescriptor;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import libcore.io.Libcore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's libcore shadow, which android.system.Os hands on to, opens files through RandomAccessFile, which
 * refuses a directory, and its fstat(descriptor) cannot tell which file a descriptor names, so it reports mode 0. On
 * a device both work; here open remembers each descriptor's path and fstat answers from that real file.
 */
@Implements(Os.class)
public class ShadowOsDescriptors {
    private static final Map<FileDescriptor, String> PATHS = Collections.synchronizedMap(new WeakHashMap<>());

    @Implementation
    protected static FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        FileDescriptor descriptor = new File(path).isDirectory() ? new FileDescriptor() : Libcore.os.open(path, flags, mode);
        PATHS.put(descriptor, path);
        return descriptor;
    }

    @Implementation
    protected static StructStat fstat(FileDescriptor descriptor) throws ErrnoException {
        String path = PATHS.get(descriptor);
        return path == null ? Libcore.os.fstat(descriptor) : Libcore.os.stat(path);
    }
}
