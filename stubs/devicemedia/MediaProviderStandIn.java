/*
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric does not
 * serve; see README, "Stand-ins". It indexes the real image and video files under one folder into an
 * in-memory SQLite table whose columns carry MediaStore's names, and answers the app's queries (its
 * projection, selection and sort order run as SQL), inserts, updates (rename, move, trash), deletes and
 * file opens. MediaStore.create{Write,Trash,Delete}Request calls get a PendingIntent for a consent screen;
 * consent(...) then does what the system does when the user agrees.
 */
package devicemedia;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;
    /** The action of the consent screen the create*Request PendingIntents name. */
    public static final String ACTION_CONSENT = "devicemedia.action.CONSENT";
    public static final String EXTRA_REQUEST = "devicemedia.extra.REQUEST";

    private static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    private static final String TRASHED_PREFIX = ".trashed-";

    private final File root;
    private SQLiteDatabase db;
    private final Map<Integer, Request> requests = new HashMap<>();
    private int nextRequest = 1;

    /** A pending create*Request: the method, the items it names and the values it asks to write. */
    public static final class Request {
        public final String method;
        public final List<Uri> uris;
        public final ContentValues values;

        Request(String method, List<Uri> uris, ContentValues values) {
            this.method = method;
            this.uris = uris;
            this.values = values;
        }
    }

    /** Indexes the files under root (usually the device's external storage directory). */
    public MediaProviderStandIn(File root) {
        this.root = root;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE NOT NULL,"
                + " _display_name TEXT, title TEXT, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " media_type INTEGER, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER DEFAULT 0,"
                + " is_trashed INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0,"
                + " date_expires INTEGER, volume_name TEXT DEFAULT 'external_primary')");
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    // ---------------------------------------------------------------- index

    /** Brings the table in line with the folder: new files get rows, vanished files lose theirs. */
    public synchronized void sync() {
        List<File> found = new ArrayList<>();
        walk(root, found);
        db.beginTransaction();
        try {
            for (File f : found) {
                try (Cursor c = db.rawQuery("SELECT _id, date_modified, _size FROM files WHERE _data = ?", new String[] {f.getAbsolutePath()})) {
                    if (c.moveToFirst()) {
                        if (c.getLong(1) != f.lastModified() / 1000 || c.getLong(2) != f.length()) {
                            db.update("files", describe(f, false), "_id = ?", new String[] {c.getString(0)});
                        }
                        continue;
                    }
                }
                db.insert("files", null, describe(f, true));
            }
            try (Cursor c = db.rawQuery("SELECT _id, _data, is_pending FROM files", null)) {
                while (c.moveToNext()) {
                    if (c.getInt(2) == 0 && !new File(c.getString(1)).exists()) {
                        db.delete("files", "_id = ?", new String[] {c.getString(0)});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void walk(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                // as the device's scanner: a folder with .nomedia, or a hidden (dot) folder, is not indexed
                if (!new File(f, ".nomedia").exists() && !f.getName().startsWith(".")) {
                    walk(f, out);
                }
            } else if (mediaType(mimeType(f.getName())) != 0) {
                out.add(f);
            }
        }
    }

    static String mimeType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        String ext = n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "heic": return "image/heic";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "avi": return "video/avi";
            default: return null;
        }
    }

    static int mediaType(String mime) {
        if (mime == null) {
            return 0;
        }
        return mime.startsWith("image/") ? TYPE_IMAGE : mime.startsWith("video/") ? TYPE_VIDEO : 0;
    }

    private ContentValues describe(File f, boolean added) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        boolean trashed = name.startsWith(TRASHED_PREFIX);
        String shown = trashed ? name.substring(name.indexOf('-', TRASHED_PREFIX.length()) + 1) : name;
        String mime = mimeType(name);
        File parent = f.getParentFile();
        long modified = f.lastModified() / 1000;
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", shown);
        v.put("title", shown.contains(".") ? shown.substring(0, shown.lastIndexOf('.')) : shown);
        v.put("relative_path", relativePath(parent));
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        v.put("media_type", mediaType(mime));
        v.put("mime_type", mime);
        v.put("_size", f.length());
        v.put("date_modified", modified);
        v.put("is_trashed", trashed ? 1 : 0);
        if (added) {
            v.put("date_added", modified);
            v.put("datetaken", f.lastModified());
        }
        if (mediaType(mime) == TYPE_IMAGE) {
            // For images, only the pixel size is read. orientation keeps its default 0 here, while
            // the device's scanner fills it from the image's EXIF data.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            v.put("width", Math.max(o.outWidth, 0));
            v.put("height", Math.max(o.outHeight, 0));
        } else {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getAbsolutePath());
                v.put("duration", parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                v.put("width", parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                v.put("height", parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException unreadable) {
                v.put("duration", 0);
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                    // nothing was opened
                }
            }
        }
        return v;
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String relativePath(File dir) {
        String r = root.getAbsolutePath();
        String d = dir.getAbsolutePath();
        return d.equals(r) ? "" : d.substring(r.length() + 1) + "/";
    }

    // ---------------------------------------------------------------- queries

    /** The SQL condition a URI stands for: its media kind, and its row for an item URI. */
    private static String uriCondition(Uri uri) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder();
        if (segments.contains("images")) {
            where.append("media_type = ").append(TYPE_IMAGE);
        } else if (segments.contains("video")) {
            where.append("media_type = ").append(TYPE_VIDEO);
        } else if (segments.contains("audio")) {
            where.append("0");
        } else {
            where.append("media_type IN (").append(TYPE_IMAGE).append(", ").append(TYPE_VIDEO).append(")");
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id = ").append(last);
        }
        return where.toString();
    }

    private static String and(String a, String b) {
        return b == null || b.trim().isEmpty() ? a : a + " AND (" + b + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle args = queryArgs == null ? Bundle.EMPTY : queryArgs;
        int trashed = args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_DEFAULT);
        int pending = args.getInt(MediaStore.QUERY_ARG_MATCH_PENDING, MediaStore.MATCH_DEFAULT);
        String sort = args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] sortColumns = args.getStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sort == null && sortColumns != null) {
            sort = String.join(", ", sortColumns)
                    + (args.getInt(android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION, 0) == 1 ? " DESC" : " ASC");
        }
        String limit = args.getString(android.content.ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && args.containsKey(android.content.ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT)
                    + (args.containsKey(android.content.ContentResolver.QUERY_ARG_OFFSET)
                    ? " OFFSET " + args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET) : "");
        }
        return select(uri, projection, args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit, trashed, pending);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null, MediaStore.MATCH_DEFAULT, MediaStore.MATCH_DEFAULT);
    }

    private static String match(String column, int mode) {
        return mode == MediaStore.MATCH_INCLUDE ? "1" : mode == MediaStore.MATCH_ONLY ? column + " = 1" : column + " = 0";
    }

    private synchronized Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, String limit, int trashed, int pending) {
        // Every query rescans the whole folder first. Files added or removed on disk therefore
        // show up at once, unlike on the device, where they appear only after the media scanner
        // has run.
        sync();
        String where = and(uriCondition(uri) + " AND " + match("is_trashed", trashed) + " AND " + match("is_pending", pending), selection);
        Cursor c = db.query("files", projection, where, selectionArgs, null, null, sortOrder, limit);
        if (getContext() != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // ---------------------------------------------------------------- changes

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        // The display name and relative path are used as given. An existing file with that name is
        // reused and its row replaced, and no rule limits which folder a collection may use. The
        // device's provider instead makes the name unique and rejects folders not allowed for the
        // collection.
        File file = data != null ? new File(data) : new File(new File(root, relative == null ? defaultDir(uri) : relative), name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (java.io.IOException e) {
            return null;
        }
        ContentValues v = describe(file, true);
        if (values.containsKey(MediaStore.MediaColumns.MIME_TYPE)) {
            v.put("mime_type", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            v.put("media_type", mediaType(values.getAsString(MediaStore.MediaColumns.MIME_TYPE)));
        }
        Integer isPending = values.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
        v.put("is_pending", isPending == null ? 0 : isPending);
        long id = db.insertWithOnConflict("files", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        // The returned URI is always an item of the Files collection, whichever collection was
        // inserted into. The device's provider returns an item URI of that same collection.
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
    }

    private static String defaultDir(Uri uri) {
        return uri.getPathSegments().contains("video") ? "Movies/" : "Pictures/";
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int changed = 0;
        for (long id : ids(uri, selection, selectionArgs)) {
            File file = fileOf(id);
            if (file == null) {
                continue;
            }
            File target = file;
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            if (data != null) {
                target = new File(data);
            } else if (name != null || relative != null) {
                File dir = relative != null ? new File(root, relative) : file.getParentFile();
                target = new File(dir, name != null ? name : file.getName());
            }
            Integer trash = values.getAsInteger(MediaStore.MediaColumns.IS_TRASHED);
            if (trash != null) {
                target = trash == 1 ? trashedFile(target) : untrashedFile(target);
            }
            if (!target.equals(file)) {
                target.getParentFile().mkdirs();
                if (!file.renameTo(target)) {
                    continue;
                }
            }
            ContentValues v = describe(target, false);
            Integer isPending = values.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
            if (isPending != null) {
                v.put("is_pending", isPending);
            }
            Integer favorite = values.getAsInteger(MediaStore.MediaColumns.IS_FAVORITE);
            if (favorite != null) {
                v.put("is_favorite", favorite);
            }
            db.update("files", v, "_id = ?", new String[] {Long.toString(id)});
            changed++;
        }
        if (changed > 0) {
            notifyChange(uri);
        }
        return changed;
    }

    private static File trashedFile(File f) {
        if (f.getName().startsWith(TRASHED_PREFIX)) {
            return f;
        }
        long expires = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
        // The expiry is carried only in the file name. date_expires is never written, so it stays
        // null, while the device's provider fills it for trashed items.
        return new File(f.getParentFile(), TRASHED_PREFIX + expires + "-" + f.getName());
    }

    private static File untrashedFile(File f) {
        String n = f.getName();
        if (!n.startsWith(TRASHED_PREFIX)) {
            return f;
        }
        return new File(f.getParentFile(), n.substring(n.indexOf('-', TRASHED_PREFIX.length()) + 1));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (long id : ids(uri, selection, selectionArgs)) {
            File file = fileOf(id);
            if (file != null && (!file.exists() || file.delete())) {
                db.delete("files", "_id = ?", new String[] {Long.toString(id)});
                deleted++;
            }
        }
        if (deleted > 0) {
            notifyChange(uri);
        }
        return deleted;
    }

    /** The rows a change names; trashed and pending rows count, as they do for the owner's changes. */
    private List<Long> ids(Uri uri, String selection, String[] selectionArgs) {
        sync();
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query("files", new String[] {"_id"}, and(uriCondition(uri), selection), selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    private File fileOf(long id) {
        try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE _id = ?", new String[] {Long.toString(id)})) {
            return c.moveToFirst() ? new File(c.getString(0)) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Long> ids = ids(uri, null, null);
        File f = ids.isEmpty() ? null : fileOf(ids.get(0));
        if (f == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    // ---------------------------------------------------------------- consent requests

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!method.startsWith("create_") || !method.endsWith("_request")) {
            // Any other method falls through to ContentProvider's default, which returns null. The
            // device's provider answers further methods.
            return super.call(method, arg, extras);
        }
        ClipData clip = extras.getParcelable("clip_data");
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        ContentValues values = extras.getParcelable("content_values");
        int id = nextRequest++;
        requests.put(id, new Request(method, uris, values));
        Intent consent = new Intent(ACTION_CONSENT).putExtra(EXTRA_REQUEST, id).setPackage(getContext().getPackageName());
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), id, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The request a consent PendingIntent's intent names, or null. */
    public synchronized Request request(Intent consent) {
        return requests.get(consent.getIntExtra(EXTRA_REQUEST, -1));
    }

    /**
     * Does what the system does when the user agrees to a request: a delete request deletes the items, a
     * trash request trashes or restores them, a write request grants access (nothing to change here).
     */
    public synchronized void consent(Intent consent) {
        Request r = requests.remove(consent.getIntExtra(EXTRA_REQUEST, -1));
        if (r == null) {
            throw new IllegalArgumentException("no pending media request in " + consent);
        }
        for (Uri uri : r.uris) {
            switch (r.method) {
                case "create_delete_request":
                    delete(uri, null, null);
                    break;
                case "create_trash_request":
                case "create_favorite_request":
                    update(uri, r.values, null, null);
                    break;
                default:
                    break;
            }
        }
    }
}
