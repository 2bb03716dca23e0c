/*
 * Builds the java.nio file exceptions used by copy and delete code and forwards two calls straight
 * to java.nio.file.Files. The factory methods only construct exceptions and never throw them, so
 * callers decide when. walkFileTree and writeBytes add no checks and surface the same IOException
 * that Files throws.
 */
package com.talnetix.iphonegallery;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Set;

public abstract class FileOperations {
    /**
     * The message names no path and points at suppressed exceptions, so each per-file failure has
     * to be attached with addSuppressed for any detail to exist.
     */
    public static FileSystemException newDeleteFailedException() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static FileSystemException newRecursiveCopyException(
            final String source,
            final String target) {
        return new FileSystemException(
                source,
                target,
                "Recursively copying a directory into its subdirectory is prohibited.");
    }

    public static NoSuchFileException newNoSuchFileException(final String source, final String target) {
        return new NoSuchFileException(source, target, "The source file doesn't exist.");
    }

    public static void walkFileTree(
            final Path path,
            final Set visitOptions,
            final int maxDepth,
            final FileVisitor visitor) throws IOException {
        Files.walkFileTree(path, visitOptions, maxDepth, visitor);
    }

    /**
     * An empty options array makes Files.write use its defaults, creating the file or truncating
     * an existing one before writing.
     */
    public static void writeBytes(
            final Path path,
            final byte[] contents,
            final OpenOption[] options) throws IOException {
        Files.write(path, contents, options);
    }
}
