package app.net.download;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded file cache in one folder. Each entry holds valueCount files named key.index; an
 * edit writes key.index.tmp files, and commit makes them the entry's files. When the folder grows
 * past maxSize, the least recently used entries are removed. The folder itself is the record of the
 * entries, so a cache opened again finds what an earlier one committed.
 */
public final class DiskLruCache {
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size = 0;
    // key -> entry, in access order (least recently used first)
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private final class Entry {
        final String key;
        boolean readable;
        DiskLruCacheEditor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File dirtyFile(int index) {
            return new File(directory, key + "." + index + TMP);
        }

        long length() {
            long total = 0;
            for (int i = 0; i < valueCount; i++) {
                total += cleanFile(i).length();
            }
            return total;
        }
    }

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readDirectory();
        return cache;
    }

    // Rebuilds the entries from the files that earlier caches committed, oldest first.
    private void readDirectory() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP)) {
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot < 0) {
                continue;
            }
            String key = name.substring(0, dot);
            if (entries.containsKey(key)) {
                continue;
            }
            Entry entry = new Entry(key);
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                complete &= entry.cleanFile(i).isFile();
            }
            if (complete) {
                entry.readable = true;
                entries.put(key, entry);
                size += entry.length();
            }
        }
    }

    /** The entry's files for reading, or null when the key has no committed entry. */
    public synchronized DiskLruCacheSnapshot get(String key) {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        String[] paths = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (!file.isFile()) {
                return null;
            }
            paths[i] = file.getAbsolutePath();
        }
        return new DiskLruCacheSnapshot(paths);
    }

    /** An editor for the key's entry, or null when another edit of it is in progress. */
    public synchronized DiskLruCacheEditor edit(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        DiskLruCacheEditor editor = new DiskLruCacheEditor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    public synchronized void flush() {
        trimToSize();
    }

    public synchronized long size() {
        return size;
    }

    private synchronized void completeEdit(DiskLruCacheEditor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit already ended");
        }
        entry.currentEditor = null;
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.dirtyFile(i).isFile()) {
                    success = false;
                    break;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                entry.dirtyFile(i).delete();
            }
            if (!entry.readable) {
                entries.remove(entry.key);
            }
            return;
        }
        long oldLength = entry.readable ? entry.length() : 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = entry.cleanFile(i);
            clean.delete();
            if (!entry.dirtyFile(i).renameTo(clean)) {
                throw new IOException("cannot commit " + clean);
            }
        }
        entry.readable = true;
        size += entry.length() - oldLength;
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> iterator = entries.entrySet().iterator();
        ArrayList<Entry> evicted = new ArrayList<>();
        while (size > maxSize && iterator.hasNext()) {
            Entry entry = iterator.next().getValue();
            if (!entry.readable || entry.currentEditor != null) {
                continue;
            }
            size -= entry.length();
            evicted.add(entry);
            iterator.remove();
        }
        for (Entry entry : evicted) {
            for (int i = 0; i < valueCount; i++) {
                entry.cleanFile(i).delete();
            }
        }
    }

    public final class DiskLruCacheEditor {
        private final Entry entry;

        private DiskLruCacheEditor(Entry entry) {
            this.entry = entry;
        }

        /** The path to write the value at index to. */
        public String getFilePath(int index) {
            return entry.dirtyFile(index).getAbsolutePath();
        }

        /** Makes the written files the entry's values; an edit with an unwritten value is dropped. */
        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    public static final class DiskLruCacheSnapshot {
        private final String[] paths;

        private DiskLruCacheSnapshot(String[] paths) {
            this.paths = paths;
        }

        /** The local path of the value at index. */
        public String getString(int index) {
            return paths[index];
        }

        public void close() {
        }
    }
}
