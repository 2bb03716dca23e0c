/*
 * Deletes a single file through the media store by first scanning it to get its content URI. The
 * constructor connects at once, and the connected callback scans the file. On Android 11 (API 30)
 * and later, the completion callback launches the system delete-confirmation request for that URI
 * before disconnecting. The user's choice reaches the activity's result callback under the request
 * code below.
 */
package com.talnetix.iphonegallery;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import java.io.File;
import java.util.ArrayList;

public final class MediaScanDeleteClient implements MediaScannerConnection.MediaScannerConnectionClient {
  public final MediaScannerConnection connection;

  public final Activity activity;

  public final File file;

  public MediaScanDeleteClient(Activity activity, File file) {
    this.activity = activity;
    this.file = file;
    MediaScannerConnection conn = new MediaScannerConnection(activity, this);
    this.connection = conn;
    conn.connect();
  }

  @Override
  public final void onMediaScannerConnected() {
    MediaScannerConnection mediaScannerConnection = this.connection;
    if (mediaScannerConnection != null) {
      mediaScannerConnection.scanFile(this.file.toString(), null);
    }
  }

  @Override
  public final void onScanCompleted(String path, Uri uri) {
    // A null URI means the scan produced no media entry, so nothing is requested and only the
    // disconnect runs.
    if (uri != null) {
      ArrayList<Uri> arrayList = new ArrayList<>();
      arrayList.add(uri);
      PendingIntent pendingIntent;
      if (Build.VERSION.SDK_INT >= 30) {
        pendingIntent = MediaStore.createDeleteRequest(this.activity.getContentResolver(), arrayList);
      } else {
        pendingIntent = null;
      }
      Activity activity = this.activity;
      if (pendingIntent != null) {
        try {
          // 1232 is the request code of the delete confirmation
          activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1232, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
      }
    }
    // Disconnects on every completion, with or without a URI or a launched request.
    MediaScannerConnection mediaScannerConnection = this.connection;
    if (mediaScannerConnection != null) {
      mediaScannerConnection.disconnect();
    }
  }
}
