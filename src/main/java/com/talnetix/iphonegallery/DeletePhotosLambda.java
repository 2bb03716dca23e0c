/*
 * Coroutine body that deletes the media items selected in a VideoFragment. With nothing selected
 * it only shows a please-select message. Otherwise it collects each item's path, and a
 * PhotoGallery preference picks the route: plain path deletion through GalleryUtils, or a
 * URI-based route. On Android 11 and later the URI route shows a progress dialog and awaits a
 * MediaTrashRequest on the IO dispatcher; on older versions it opens a cancel-or-trash
 * confirmation dialog. The label field records whether the coroutine has suspended, so a resumed
 * call only rethrows a failure and returns Unit.
 */
package com.talnetix.iphonegallery;

import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.talnetix.iphonegallery.model.MediaItem;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeletePhotosLambda extends SuspendLambda implements Function1<Object, Object> {
  /**
   * 0 before the first run and 1 once the call has suspended on the trash request; any other value
   * on entry throws.
   */
  public int label;

  public final VideoFragment videoFragment;

  public DeletePhotosLambda(VideoFragment videoFragment, Continuation continuation) {
    super(1, continuation);
    this.videoFragment = videoFragment;
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new DeletePhotosLambda(this.videoFragment, continuation);
  }

  @Override
  public final Object invoke(Object continuation) {
    // Each invocation builds a fresh copy through create, so the label of one run is never shared
    // with another.
    return ((DeletePhotosLambda) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    int state = this.label;
    if (state != 0) {
      if (state != 1) {
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      // Resumed after the trash request: only a failure is rethrown, since no work follows the
      // suspension point.
      ResultKt.throwOnFailure(obj);
      return Unit.INSTANCE;
    }
    ResultKt.throwOnFailure(obj);
    VideoFragment videoFragment = this.videoFragment;
    if (!videoFragment.selectedItems.isEmpty()) {
      ArrayList arrayList = new ArrayList();
      Iterator<MediaItem> it = videoFragment.selectedItems.iterator();
      while (it.hasNext()) {
        // These paths feed both the confirmation dialog's handlers and the plain path-deletion
        // route.
        arrayList.add(it.next().getPath());
      }
      // The boolean defaults to true when the preference is unset, so the URI-based route is taken
      // unless false was stored explicitly.
      if (videoFragment.mContext.getSharedPreferences("PhotoGallery", 0).getBoolean("moveToRecyclerView1652", true)) {
        ArrayList arrayList2 = new ArrayList();
        Iterator<MediaItem> it2 = videoFragment.selectedItems.iterator();
        while (it2.hasNext()) {
          MediaItem next = it2.next();
          Uri uri = next.getUri();
          // Throws if any selected item has no URI, which aborts the whole deletion before any
          // dialog or request starts.
          Intrinsics.checkNotNull(uri);
          arrayList2.add(uri);
        }
        if (AppFlags.isAndroid11OrLater()) {
          AppDialogs.showProgressDialog(videoFragment.mContext);
          MediaTrashRequest trashRequest = new MediaTrashRequest(videoFragment.mActivity, arrayList2, true, null);
          // Set before the call so that, if it suspends, the resumed invokeSuspend takes the state
          // 1 branch.
          this.label = 1;
          if (ColorUtils.withContext(DispatcherKeys.ioDispatcher, trashRequest, this) == coroutineSuspended) {
            return coroutineSuspended;
          }
        } else {
          FragmentActivity activity = videoFragment.mActivity;
          MenuItemClickAction menuItemClickAction = new MenuItemClickAction(videoFragment, 10);
          SortChangeHandler2 sortChangeHandler2 = new SortChangeHandler2(videoFragment, 1);
          Dialog dialog = new Dialog(activity, R.style.AppCompatAlertDialogStyleBig);
          // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView
          // below.
          dialog.requestWindowFeature(1);
          Window w1 = dialog.getWindow();
          if (w1 != null) {
            // Full width (MATCH_PARENT) and wrap-content height.
            w1.setLayout(-1, -2);
          }
          Window w2 = dialog.getWindow();
          if (w2 != null) {
            ViewHelper.setWindowBackground(0, w2);
          }
          View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null, false);
          ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.btnCancel);
          ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.btnTrash);
          Intrinsics.checkNotNull(constraintLayout);
          // Both handlers are given the dialog and the path list; the trash handler also gets the
          // activity, the fragment and the menu-item action.
          ViewUtils2.setOnClickListener(constraintLayout, new DialogConfirmHandler((kotlin.jvm.functions.Function2) sortChangeHandler2, arrayList, dialog, 4));
          Intrinsics.checkNotNull(constraintLayout2);
          ViewUtils2.setOnClickListener(constraintLayout2, new DialogClickHandler(dialog, activity, videoFragment, arrayList, menuItemClickAction, (kotlin.jvm.functions.Function2) sortChangeHandler2, 3));
          dialog.setContentView(view);
          dialog.show();
        }
      } else {
        // With the preference off, deletion works from file paths alone, and the selected items'
        // URIs are never read.
        GalleryUtils.deleteItems(arrayList, videoFragment.mActivity, new ClickHandler2(videoFragment, 8));
      }
    } else {
      FragmentActivity activity = videoFragment.mActivity;
      CommonHelpers.copyStringResource(activity, R.string.please_select_atleast_one_item_to_delete, "getString(...)", activity);
    }
    return Unit.INSTANCE;
  }
}
