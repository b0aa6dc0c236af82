/*
 * Builds and serves one shared registry of message metadata read from @MessageDesc annotations on
 * content classes. Classes are registered directly, or found by scanning the installed package's
 * dex entries and, if that finds nothing, the class path. Each annotated class is indexed twice,
 * by message id and by class, in two concurrent maps that every lookup reads. The finders return
 * null until loadContentMetadata or resolveMessageMetadata has registered something.
 */
package com.smile.mall.client.loader;

import android.content.Context;

import com.smile.mall.client.base.ContentMetadata;
import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.content.sync.HeartbeatReqContent;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class SimpleContentDescLoader implements ContentMetadataLoader {

    private static SimpleContentDescLoader instance;

    private final Map<Integer, ContentMetadata> contentDescMap = new ConcurrentHashMap<>();
    private final Map<Class<? extends Content>, ContentMetadata> typeContentMap = new ConcurrentHashMap<>();

    private SimpleContentDescLoader() {
    }

    /**
     * Classes without the annotation are skipped silently. A second class with an already used
     * messageId replaces the first in the id map, while both stay in the class map.
     */
    private void doResolve(Class<? extends Content> contentClass) {
        MessageDesc desc = contentClass.getAnnotation(MessageDesc.class);
        if (desc != null) {
            ContentMetadata messageDesc = new ContentMetadata();
            messageDesc.setMessageId(desc.messageId());
            messageDesc.setType(contentClass);
            messageDesc.setName(desc.type());
            messageDesc.setClient(desc.client());
            this.contentDescMap.put(desc.messageId(), messageDesc);
            this.typeContentMap.put(contentClass, messageDesc);
        }
    }

    /**
     * 获取类名包含 keyword 且带有 @MessageDesc 注解的所有类
     *
     * @return 所有带该注解的类的 Class
     */
    private List<Class<? extends Content>> getClasses(String keyword, Context context) throws IOException, ClassNotFoundException {

        List<Class<? extends Content>> classList = new ArrayList<>();
        try {
            //获取类加载器
            PathClassLoader loader = (PathClassLoader) Thread.currentThread().getContextClassLoader();

            //读取应用安装包中的所有类
            DexFile df = new DexFile(context.getPackageResourcePath());
            try {

            Enumeration enumeration = df.entries();
            while (enumeration.hasMoreElements()) {
                String className = (String) enumeration.nextElement();

                // Substring match on the fully qualified name, unlike the class-path fallback,
                // which requires the name to start with the keyword's path.
                if (className.contains(keyword)) {
                    //通过classname获取到Class
                    Class clazz = Class.forName(className, true, loader);
                    //判断是否含有注解
                    MessageDesc messageDesc = (MessageDesc) clazz.getAnnotation(MessageDesc.class);
                    if (messageDesc != null) {
                        classList.add(clazz);
                    }
                }
            }
            } finally {
                df.close();
            }

        } catch (Exception e) {
            // Any exception here, from the class-loader cast, opening the package or loading a
            // class, is printed and ends the dex scan, keeping the classes already collected.
            e.printStackTrace();
        }
        if (classList.isEmpty()) {
            classList.addAll(getClassesFromClassPath(keyword));
        }

        return classList;
    }

    /**
     * 非安装包环境（JVM）下没有 DexFile：从类路径中 keyword 包所在的目录或 jar 读取带 @MessageDesc 的类
     */
    private List<Class<? extends Content>> getClassesFromClassPath(String keyword) {
        List<Class<? extends Content>> classList = new ArrayList<>();
        // The keyword is read as a package name, so com.smile.mall.client.content becomes
        // com/smile/mall/client/content for the resource lookup.
        String path = keyword.replace('.', '/');
        try {
            ClassLoader loader = SimpleContentDescLoader.class.getClassLoader();
            List<String> names = new ArrayList<>();
            for (java.net.URL url : java.util.Collections.list(loader.getResources(path))) {
                if ("jar".equals(url.getProtocol())) {
                    java.net.JarURLConnection connection = (java.net.JarURLConnection) url.openConnection();
                    // A jar yields every entry in the whole archive, not just the package; the
                    // startsWith filter below narrows it.
                    for (java.util.jar.JarEntry entry : java.util.Collections.list(connection.getJarFile().entries())) {
                        names.add(entry.getName());
                    }
                } else {
                    java.nio.file.Path root = java.nio.file.Paths.get(url.toURI());
                    try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(root)) {
                        for (java.nio.file.Path file : walk.collect(Collectors.toList())) {
                            // Directory files are rebuilt into the same slash form as jar entries
                            // by prefixing the package path; the walk's root itself becomes the
                            // path plus a slash and is dropped by the .class test.
                            names.add(path + "/" + root.relativize(file).toString().replace(java.io.File.separatorChar, '/'));
                        }
                    }
                }
            }
            for (String name : names) {
                if (name.startsWith(path) && name.endsWith(".class")) {
                    // Drops the six-character .class suffix and turns slashes into dots, so
                    // com/smile/mall/client/content/Foo.class loads as
                    // com.smile.mall.client.content.Foo; nested classes with a dollar sign are
                    // loaded the same way.
                    Class clazz = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, loader);
                    if (clazz.getAnnotation(MessageDesc.class) != null) {
                        classList.add(clazz);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classList;
    }

    /**
     * Lazily creates the shared instance with a check, a lock and a second check, so concurrent
     * first calls construct only one.
     */
    public static SimpleContentDescLoader getInstance() {
        if (instance == null) {
            synchronized (SimpleContentDescLoader.class) {
                if (instance == null) {
                    instance = new SimpleContentDescLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unregistered id; a null id throws NullPointerException because
     * ConcurrentHashMap rejects null keys.
     */
    @Override
    public ContentMetadata findMetadata(Integer messageId) {
        return this.contentDescMap.get(messageId);
    }

    @Override
    public Collection<ContentMetadata> getContentAllClientMetadata() {
        // Returns a new list of the metadata flagged as client, leaving out the heartbeat request
        // type; its order follows the map and is unspecified.
        return this.contentDescMap.values().stream()
                .filter(e -> e.isClient() && !e.getType().equals(HeartbeatReqContent.class))
                .collect(Collectors.toList());
    }

    @Override
    public void loadContentMetadata(String keyword, Context context) throws IOException, ClassNotFoundException {
        for (Class<? extends Content> contentClass : this.getClasses(keyword, context)) {
            this.resolveMessageMetadata(contentClass);
        }
    }

    @Override
    public void resolveMessageMetadata(Class<? extends Content>... contentClasses) {
        for (Class<? extends Content> contentClass : contentClasses) {
            this.doResolve(contentClass);
        }
    }

    @Override
    public ContentMetadata findMetadata(Class<? extends Content> contentClass) {
        return this.typeContentMap.get(contentClass);
    }
}
