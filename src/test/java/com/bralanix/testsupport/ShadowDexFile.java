package com.bralanix.testsupport;

import com.alibaba.android.arouter.utils.Consts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Host stand-in for the app's dex (dalvik.system.DexFile), which a JVM has not: ARouter.init finds
 * the route classes by listing the dex's class names, so the "dex" here lists the class names of
 * ARouter's route package from the class path (folders and jars), as the app's dex holds them on a
 * phone. Named in robolectric.properties (shadows=).
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        String prefix = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/') + "/";
        Set<String> names = new TreeSet<>();
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(prefix);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    addClassName(names, entry.getName(), prefix);
                }
            } else {
                File[] files = toFile(url).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    addClassName(names, prefix + file.getName(), prefix);
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void addClassName(Set<String> names, String path, String prefix) {
        if (path.startsWith(prefix) && path.endsWith(".class") && path.indexOf('/', prefix.length()) < 0) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    private static File toFile(URL url) throws IOException {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
