package com.evbevik.android.post.feature.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A small size-bounded disk cache. Each entry is a key (such as the MD5 hex from
 * ImageUtils.hashKeyForDisk) with valueCount files named "key.index" in the cache folder. The
 * entries are those files themselves, so they outlive close and reopen and several caches may
 * share one folder. A file's last-modified time marks its last use: get touches it, and when the
 * entry files together pass maxSize the least recently used entries are deleted. A "journal" file
 * keeps the app version and value count; entries written under another version are dropped on
 * open.
 */
public final class DiskLruCache {
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "libcore.io.DiskLruCache";
    private static final Pattern KEY = Pattern.compile("[a-z0-9_-]{1,120}");
    private static final Pattern ENTRY_FILE = Pattern.compile("[a-z0-9_-]{1,120}\\.\\d+");
    private static final Pattern TEMP_FILE = Pattern.compile("[a-z0-9_-]{1,120}\\.\\d+\\.\\d+\\.tmp");
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** The entries' size as last counted plus what was committed since; trim recounts it. */
    private long size;
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, creating it if needed. Entries of another appVersion or
     * valueCount are deleted, as are temporary files of edits abandoned over a day ago.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create cache directory " + directory);
        }
        String header = MAGIC + "\n" + appVersion + "\n" + valueCount + "\n";
        File journal = new File(directory, JOURNAL);
        if (!header.equals(readText(journal))) {
            for (File f : entryFiles(directory)) {
                f.delete();
            }
            try (Writer w = new FileWriter(journal)) {
                w.write(header);
            }
        }
        long staleBefore = System.currentTimeMillis() - DAY;
        File[] files = directory.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (TEMP_FILE.matcher(f.getName()).matches() && f.lastModified() < staleBefore) {
                f.delete();
            }
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.trimToSize();
        return cache;
    }

    /**
     * The entry for key, or null when it is not (completely) cached. Marks the entry as used.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).isFile()) {
                return null;
            }
        }
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    /**
     * Starts writing the entry for key. Each editor writes to its own temporary files, so an
     * abandoned edit never blocks a later one; the last commit wins.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        return new Editor(key);
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        if (key == null || !KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private synchronized void completeEdit(Editor editor) throws IOException {
        checkNotClosed();
        for (int i = 0; i < valueCount; i++) {
            File clean = cleanFile(editor.key, i);
            File temp = editor.temps[i];
            if (temp != null && temp.exists()) {
                // Replace any older value; renameTo may refuse to overwrite on some file systems.
                if (!temp.renameTo(clean) && !(clean.delete() && temp.renameTo(clean))) {
                    editor.abort();
                    throw new IOException("Cannot commit " + clean);
                }
            } else if (!clean.isFile()) {
                // Neither streamed nor written directly to the target file.
                editor.abort();
                throw new IOException("Entry " + editor.key + " has no value for index " + i);
            }
            clean.setLastModified(System.currentTimeMillis());
            size += clean.length();
        }
        if (size > maxSize) {
            trimToSize();
        }
    }

    /**
     * Recounts the entry files in the folder and deletes the least recently used entries until
     * the rest fit in maxSize.
     */
    private synchronized void trimToSize() {
        List<File> files = entryFiles(directory);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total > maxSize) {
            final long[] lastUsed = new long[files.size()];
            Integer[] order = new Integer[files.size()];
            for (int i = 0; i < order.length; i++) {
                order[i] = i;
                lastUsed[i] = files.get(i).lastModified();
            }
            Arrays.sort(order, (a, b) -> Long.compare(lastUsed[a], lastUsed[b]));
            for (int i = 0; i < order.length && total > maxSize; i++) {
                File f = files.get(order[i]);
                String name = f.getName();
                String key = name.substring(0, name.lastIndexOf('.'));
                // The whole entry goes, so no entry is left with only some of its values.
                for (int v = 0; v < valueCount; v++) {
                    File part = cleanFile(key, v);
                    long length = part.length();
                    if (part.delete()) {
                        total -= length;
                    }
                }
            }
        }
        size = total;
    }

    private static List<File> entryFiles(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> result = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && ENTRY_FILE.matcher(f.getName()).matches()) {
                result.add(f);
            }
        }
        return result;
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * A cached entry.
     */
    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        /**
         * The file of value 0.
         */
        public File getTargetFile() {
            return cleanFile(key, 0);
        }
    }

    /**
     * Writes one entry. Values are written either through newOutputStream or straight into
     * getTargetFile; commit publishes them, abort drops what was streamed.
     */
    public final class Editor {
        private final String key;
        private final File[] temps = new File[valueCount];
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        /**
         * The file the entry's value 0 has once committed.
         */
        public File getTargetFile() {
            return cleanFile(key, 0);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (done) {
                throw new IllegalStateException("edit already committed or aborted");
            }
            if (temps[index] == null) {
                temps[index] = File.createTempFile(key + "." + index + ".", ".tmp", directory);
            }
            return new FileOutputStream(temps[index]);
        }

        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("edit already committed or aborted");
            }
            done = true;
            completeEdit(this);
        }

        public void abort() {
            done = true;
            for (File temp : temps) {
                if (temp != null) {
                    temp.delete();
                }
            }
        }
    }
}
