/*
 * Caches objects by string key at two levels: an access-ordered map in memory, bounded by a byte
 * budget, backed by one serialized file per key when a folder is given. add writes the file first
 * and uses the serialized byte count as the entry's memory size, then evicts the least recently
 * used entries until the total fits. getEntry falls back to the file on a memory miss and puts the
 * entry back in memory. Expiry is checked on every read and removes both copies. The public
 * methods are synchronized on the instance, which guards the map and mMemorySize.
 */
package com.zj.uni.support.storage.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对象缓存：内存中按最近使用保留，总大小不超过最大内存的 memoryRatio；
 * 可序列化的对象同时写入缓存目录（每个 key 一个 .obj 文件），内存中没有时从文件读回，重启后仍在。
 * 每条记录带写入时间和保存时长，过期后读取时删除。
 */
public class ObjectCache {

    private static final String SUFFIX = ".obj";
    /**
     * Ten years (10 × 365 days) in milliseconds, so entries added without a save time practically
     * never expire.
     */
    private static final long DEFAULT_SAVE_TIME = 10L * 365L * 24L * 60L * 60L * 1000L;

    private final File mFolder;
    /**
     * Byte budget compared against mMemorySize; e.g. a 256 MB max heap with ratio 0.1 gives about
     * 25.6 MB, truncated to a long.
     */
    private final long mMaxMemorySize;
    /**
     * Sum of the size of every entry in mEntries; each put and remove must adjust it, or eviction
     * works from a wrong total.
     */
    private long mMemorySize;
    /**
     * The third argument true orders iteration from least to most recently accessed, and get()
     * counts as an access; putInMemory relies on this to evict the eldest first.
     */
    private final LinkedHashMap<String, Entry> mEntries = new LinkedHashMap<>(16, 0.75f, true);

    private static class Entry {
        Object value;
        long time;
        long saveTime;
        int size;

        /**
         * Expired only when the elapsed time is strictly greater than saveTime, measured from the
         * stored write time; a saveTime of 0 expires as soon as one millisecond has passed.
         */
        boolean expired() {
            return System.currentTimeMillis() - time > saveTime;
        }
    }

    private ObjectCache(float memoryRatio, String folderPath) {
        mMaxMemorySize = (long) (Runtime.getRuntime().maxMemory() * memoryRatio);
        mFolder = folderPath == null ? null : new File(folderPath);
        if (mFolder != null && !mFolder.exists()) {
            mFolder.mkdirs();
        }
    }

    /**
     * @param memoryRatio 内存缓存占最大内存的比例
     * @param folderPath  持久化目录，为 null 时只缓存在内存
     */
    public static ObjectCache open(float memoryRatio, String folderPath) {
        return new ObjectCache(memoryRatio, folderPath);
    }

    public void add(String key, Object value) {
        add(key, value, DEFAULT_SAVE_TIME);
    }

    public synchronized void add(String key, Object value, long saveTime) {
        if (key == null) {
            return;
        }
        Entry entry = new Entry();
        entry.value = value;
        entry.time = System.currentTimeMillis();
        entry.saveTime = saveTime;
        // The old entry is dropped first so its size leaves mMemorySize before the new size is
        // added.
        removeFromMemory(key);
        // writeFile returns the serialized length, which becomes the memory size unless the value
        // reports its own; a non-serializable value gets size 0 and never counts toward the
        // budget.
        putInMemory(key, entry, writeFile(key, entry));
    }

    /**
     * 缓存对象被调用方原地修改后，重新写入文件
     */
    public synchronized void save(String key) {
        // Looks only in memory, so an entry that exists only as a file is not rewritten and its
        // expiry is not checked; the get still marks the entry as recently used.
        Entry entry = mEntries.get(key);
        if (entry != null) {
            writeFile(key, entry);
        }
    }

    public synchronized <T> T get(String key, T defValue) {
        Entry entry = getEntry(key);
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, not here.
        return entry == null ? defValue : (T) entry.value;
    }

    public synchronized boolean contain(String key) {
        return getEntry(key) != null;
    }

    /**
     * 写入时间（毫秒），没有时为 0
     */
    public synchronized long getLastCacheTime(String key) {
        Entry entry = getEntry(key);
        return entry == null ? 0 : entry.time;
    }

    public synchronized void delete(String key) {
        removeFromMemory(key);
        File file = file(key);
        if (file != null) {
            file.delete();
        }
    }

    public synchronized void clear() {
        // Only files ending in SUFFIX are deleted; other files in the folder stay.
        mEntries.clear();
        mMemorySize = 0;
        File[] files = mFolder == null ? null : mFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(SUFFIX)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 内存紧张时释放内存缓存，文件保留
     */
    public synchronized void notifyMemoryLow() {
        // Only the memory level is dropped; serializable entries come back from their files on the
        // next read, non-serializable ones are gone.
        mEntries.clear();
        mMemorySize = 0;
    }

    public synchronized void close() {
        notifyMemoryLow();
    }

    private Entry getEntry(String key) {
        if (key == null) {
            return null;
        }
        // A memory hit also moves the key to the most recently used end.
        Entry entry = mEntries.get(key);
        if (entry == null) {
            // readFile restores time and saveTime from the file, so expiry carries over across
            // restarts.
            entry = readFile(key);
            if (entry != null) {
                // Reinserting can evict other entries from memory, but never this one.
                putInMemory(key, entry, entry.size);
            }
        }
        // Expiry is checked after loading, so an expired file is put in memory first and then
        // removed from both memory and disk by delete.
        if (entry != null && entry.expired()) {
            delete(key);
            return null;
        }
        return entry;
    }

    private void putInMemory(String key, Entry entry, int size) {
        // A value that reports its own size overrides the serialized length; e.g. a value
        // reporting 1000 counts as 1000 even if it serialized to 350 bytes.
        if (entry.value instanceof ISizeOfObject) {
            size = ((ISizeOfObject) entry.value).getSize();
        }
        entry.size = size;
        mEntries.put(key, entry);
        mMemorySize += size;
        // 超出上限时淘汰最久未用的（文件中仍在）
        Iterator<Map.Entry<String, Entry>> iterator = mEntries.entrySet().iterator();
        // Eviction walks from the eldest entry and stops at the new entry, so the entry just added
        // stays even when it alone exceeds the budget. Example: budget 100, A(60) and B(30) held,
        // add C(50): total 140, removing A gives 80, and the loop stops. Evicted serializable
        // entries remain on disk.
        while (mMemorySize > mMaxMemorySize && iterator.hasNext()) {
            Map.Entry<String, Entry> eldest = iterator.next();
            if (eldest.getValue() == entry) {
                break;
            }
            mMemorySize -= eldest.getValue().size;
            iterator.remove();
        }
    }

    private void removeFromMemory(String key) {
        Entry old = mEntries.remove(key);
        if (old != null) {
            mMemorySize -= old.size;
        }
    }

    /**
     * The key is URL-encoded so any characters give one flat file name inside the folder; e.g.
     * "a/b" becomes "a%2Fb.obj".
     */
    private File file(String key) {
        if (mFolder == null) {
            return null;
        }
        try {
            return new File(mFolder, URLEncoder.encode(key, "UTF-8") + SUFFIX);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 写文件，返回序列化后的字节数；不能序列化的对象只留在内存中
     */
    private int writeFile(String key, Entry entry) {
        File file = file(key);
        // With no folder or a non-serializable value, any older file for the key is deleted so
        // that a stale value cannot be read back after eviction from memory.
        if (file == null || !(entry.value instanceof Serializable)) {
            if (file != null) {
                file.delete();
            }
            return 0;
        }
        try {
            // Serializing into a byte buffer first gives the exact size to return, and the file is
            // opened only after serialization has succeeded.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // File layout is write time, save time, then the object; readFile reads in the same
            // order, so the two must change together.
            out.writeLong(entry.time);
            out.writeLong(entry.saveTime);
            out.writeObject(entry.value);
            out.close();
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                bytes.writeTo(fileOut);
            } finally {
                fileOut.close();
            }
            return bytes.size();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the file is removed so readers find no entry rather than a partial one;
            // the value stays in memory with size 0.
            file.delete();
            return 0;
        }
    }

    private Entry readFile(String key) {
        File file = file(key);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Entry entry = new Entry();
            entry.time = in.readLong();
            entry.saveTime = in.readLong();
            entry.value = in.readObject();
            // On reload the size is the file length, which matches the bytes.size() returned when
            // the file was written, so sizes agree across restarts.
            entry.size = (int) file.length();
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            // A corrupt or non-deserializable file counts as absent but stays on disk until the
            // next add or delete for the key.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
