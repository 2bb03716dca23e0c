/*
 * Turns one object into many small callbacks by storing an int variant at construction and
 * switching on it inside each interface method. apply either pulls a field out of a holder,
 * serializes a messaging extension, or rebuilds media objects from Bundles. Two apply branches
 * create further dispatchers: variant 2 uses a variant-10 one, and the queue branch decodes each
 * format with a variant-9 one. notifyListener maps variants to transition callbacks, and
 * onComplete picks between two activity constants. evaluate, accept and countLength ignore
 * variant.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;
import android.text.Editable;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.transition.Transition;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.talnetix.iphonegallery.ui.activity.SearchActivity;
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callers pass an instance only where its variant's role applies, because a variant meant for one
 * interface still falls into the default branch of the others.
 */
public final class ActionDispatcher implements Id3FramePredicate, Transformer, MappingFunction, RangeConsumer, OnCompleteListener, TextInputLayout.LengthCounter, TransitionListenerNotifier {
    /**
     * The value is fixed at construction. apply handles 0, 1, 2, 3, 5, 9 and 10 and sends any
     * other value, such as 4 or 12, to the queue-state decoder. notifyListener uses 12 to 15, and
     * onComplete uses 7.
     */
    public final int variant;

    /**
     * The first three ids must match one of the two triples. The fourth id matters only when
     * majorVersion is not 2, so with majorVersion 3 the ids 67, 79, 77, 0 fail, while with
     * majorVersion 2 they match.
     */
    @Override // Id3FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Matches the COMM and MLLT frame ids; version 2 tags use three-character ids.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    /**
     * Only the start and end callbacks receive isReverse. Cancel, pause and resume get just the
     * transition.
     */
    @Override // TransitionListenerNotifier
    public void notifyListener(ExtendedTransitionListener obj, Transition transition, boolean isReverse) {
        switch (this.variant) {
            case 12:
                obj.onTransitionStart(transition, isReverse);
                return;
            case 13:
                obj.onTransitionEnd(transition, isReverse);
                return;
            case 14:
                obj.onTransitionCancel(transition);
                return;
            case 15:
                obj.onTransitionPause(transition);
                return;
            // Every value other than 12 to 15 lands here, so an instance built for another role
            // would report a resume.
            default:
                obj.onTransitionResume(transition);
                return;
        }
    }

    /**
     * Ignores variant. A null or non-ReleasableHolder argument throws before release runs.
     */
    @Override
    public void accept(Object obj) {
        ((ReleasableHolder) obj).releasable.release();
    }

    /**
     * Each branch casts obj to the type its variant expects, so passing the wrong kind of object
     * throws ClassCastException.
     */
    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return ((PairHolder) obj).first;
            case 1:
                return ((PairHolder) obj).second;
            // Takes the track groups from the session. It hands them to WindowHelper.transform
            // together with a variant-10 dispatcher, whose apply returns a PlaylistItem's type,
            // and copies the result into a BundleList.
            case 2:
                TrackGroupCollection repeatingCallbackHolder = ((SessionProvider) obj).getTrackGroups();
                ActionDispatcher layoutDirection = new ActionDispatcher(10);
                return BundleList.copyOf(WindowHelper.transform(repeatingCallbackHolder.groups, layoutDirection));
            case 3:
                return ((MessagingClientEventExtension) obj).toByteArray();
            case 5:
                // Only casts and returns the same object.
                return (TrackGroupInfo) obj;
            case 9:
                // Decodes a Bundle into an OooO0O0_2. Each key read below falls back to the
                // matching field of the static instance Ooooo0o, so a missing key keeps that
                // instance's value.
                Bundle bundle = (Bundle) obj;
                androidx.media3.common.OooO0O0_2 metadata = androidx.media3.common.OooO0O0_2.Ooooo0o;
                FormatBuilder builderHolder = new FormatBuilder();

                // The class loader is set before any getParcelable call so the Metadata and
                // DrmInitData parcelables can be unparcelled.
                if (bundle != null) {
                    ClassLoader classLoader = CoroutineLauncher.class.getClassLoader();
                    int sdkInt = MediaUtil.SDK_INT;
                    bundle.setClassLoader(classLoader);
                }

                String title = bundle.getString(androidx.media3.common.OooO0O0_2.OooooO0);
                String defaultTitle = metadata.OooOOoo;
                builderHolder.id = title != null ? title : defaultTitle;

                String s = bundle.getString(androidx.media3.common.OooO0O0_2.OooooOO);
                String defaultCompilation = metadata.OooOo00;
                builderHolder.label = s != null ? s : defaultCompilation;

                // With no list under this key the labels stay empty. Otherwise each element must
                // be a non-null Bundle with a non-null value; language may be null. The getClass
                // calls throw NullPointerException on a missing element or value.
                List<Bundle> artworkData = bundle.getParcelableArrayList(androidx.media3.common.OooO0O0_2.o00000OO);
                ArrayImmutableList chapters;
                if (artworkData == null) {
                    chapters = ArrayImmutableList.EMPTY;
                } else {
                    // Starts with room for four labels and grows only when full. For example,
                    // adding the fifth label (size 4) needs 5 slots, so the array is copied to
                    // CapacityHelper.expandedCapacity(4, 5).
                    CoroutineLauncher.checkNonnegative(4, "initialCapacity");
                    Object[] labels = new Object[4];
                    int size = 0;
                    for (int index = 0; index < artworkData.size(); index++) {
                        Bundle labelBundle = artworkData.get(index);
                        labelBundle.getClass();
                        String language = labelBundle.getString(FormatLabel.KEY_LANGUAGE);
                        String value = labelBundle.getString(FormatLabel.KEY_VALUE);
                        value.getClass();
                        FormatLabel label = new FormatLabel(language, value);
                        if (labels.length < size + 1) {
                            labels = Arrays.copyOf(labels, CapacityHelper.expandedCapacity(labels.length, size + 1));
                        }
                        labels[size++] = label;
                    }
                    // The array can be longer than the number of labels filled, so size is passed
                    // along with it.
                    chapters = BundleList.fromArray(size, labels);
                }
                builderHolder.labels = BundleList.copyOf(chapters);

                String description = bundle.getString(androidx.media3.common.OooO0O0_2.OooooOo);
                String defaultDescription = metadata.OooOo0O;
                builderHolder.language = description != null ? description : defaultDescription;

                // The int, long and float reads from here on use the default instance's field as
                // their fallback, not zero.
                int year = bundle.getInt(androidx.media3.common.OooO0O0_2.Oooooo0, metadata.OooOo0o);
                builderHolder.selectionFlags = year;

                int recordingYear = bundle.getInt(androidx.media3.common.OooO0O0_2.Oooooo, metadata.OooOo);
                builderHolder.roleFlags = recordingYear;

                int composerCount = bundle.getInt(androidx.media3.common.OooO0O0_2.OoooooO, metadata.OooOoO0);
                builderHolder.averageBitrate = composerCount;

                int writerCount = bundle.getInt(androidx.media3.common.OooO0O0_2.Ooooooo, metadata.OooOoO);
                builderHolder.peakBitrate = writerCount;

                String date = bundle.getString(androidx.media3.common.OooO0O0_2.o0OoOo0);
                String defaultDate = metadata.OooOoo0;
                builderHolder.codecs = date != null ? date : defaultDate;

                Metadata genre = bundle.getParcelable(androidx.media3.common.OooO0O0_2.ooOO);
                Metadata defaultGenre = metadata.OooOoo;
                builderHolder.metadata = genre != null ? genre : defaultGenre;

                String position = bundle.getString(androidx.media3.common.OooO0O0_2.o00O0O);
                String defaultPosition = metadata.OooOooO;
                // The fallback is chosen first and then normalized, so a default MIME string also
                // goes through TrackTypes2.normalizeMimeType.
                builderHolder.containerMimeType = TrackTypes2.normalizeMimeType(position != null ? position : defaultPosition);

                String rating = bundle.getString(androidx.media3.common.OooO0O0_2.o00Oo0);
                String defaultRating = metadata.OooOooo;
                builderHolder.sampleMimeType = TrackTypes2.normalizeMimeType(rating != null ? rating : defaultRating);

                int ratingValue = bundle.getInt(androidx.media3.common.OooO0O0_2.o00Ooo, metadata.Oooo000);
                builderHolder.maxInputSize = ratingValue;

                List<byte[]> artworkDataList = new ArrayList<>();

                // Initialization data is stored under numbered keys until the first missing one.
                for (int index = 0; ; index++) {
                    // The suffix is the index in base 36, so index 10 reads key suffix "_a".
                    // Entries stored at 0, 1 and 3 yield only 0 and 1, since the gap at 2 ends the
                    // loop.
                    byte[] byteArray = bundle.getByteArray(androidx.media3.common.OooO0O0_2.o00o0O + "_" + Integer.toString(index, 36));
                    if (byteArray == null) {
                        break;
                    }
                    artworkDataList.add(byteArray);
                }

                // Always a list, possibly empty, never null.
                builderHolder.initializationData = artworkDataList;

                // No fallback here; an absent key leaves drmInitData null, and the same holds for
                // projectionData below.
                DrmInitData drmInitData = bundle.getParcelable(androidx.media3.common.OooO0O0_2.o00ooo);
                builderHolder.drmInitData = drmInitData;

                long artistCount = bundle.getLong(androidx.media3.common.OooO0O0_2.oo000o, metadata.Oooo0);
                builderHolder.subsampleOffsetUs = artistCount;

                int playbackStatus = bundle.getInt(androidx.media3.common.OooO0O0_2.o00oO0o, metadata.Oooo0O0);
                builderHolder.width = playbackStatus;

                int trackCount = bundle.getInt(androidx.media3.common.OooO0O0_2.o00oO0O, metadata.Oooo0OO);
                builderHolder.height = trackCount;

                float discNumber = bundle.getFloat(androidx.media3.common.OooO0O0_2.o0ooOO0, metadata.Oooo0o0);
                builderHolder.frameRate = discNumber;

                int totalDiscCount = bundle.getInt(androidx.media3.common.OooO0O0_2.o0ooOOo, metadata.Oooo0o);
                builderHolder.rotationDegrees = totalDiscCount;

                float totalTrackCount = bundle.getFloat(androidx.media3.common.OooO0O0_2.o0ooOoO, metadata.Oooo0oO);
                builderHolder.pixelWidthHeightRatio = totalTrackCount;

                byte[] mediaType = bundle.getByteArray(androidx.media3.common.OooO0O0_2.o0OOO0o);
                builderHolder.projectionData = mediaType;

                int trackType = bundle.getInt(androidx.media3.common.OooO0O0_2.o0Oo0oo, metadata.Oooo);
                builderHolder.stereoMode = trackType;

                // colorInfo is assigned only when this nested Bundle exists. Inside it, each
                // missing int reads as -1 and missing HDR bytes read as null.
                Bundle trackTypeCounts = bundle.getBundle(androidx.media3.common.OooO0O0_2.o0OO00O);
                if (trackTypeCounts != null) {
                    Object local = VideoColorInfo.CREATOR;
                    int textTracks = trackTypeCounts.getInt(VideoColorInfo.KEY_COLOR_SPACE, -1);
                    int audioTracks = trackTypeCounts.getInt(VideoColorInfo.KEY_COLOR_RANGE, -1);
                    int imageTracks = trackTypeCounts.getInt(VideoColorInfo.KEY_COLOR_TRANSFER, -1);
                    byte[] drmInitData2 = trackTypeCounts.getByteArray(VideoColorInfo.KEY_HDR_STATIC_INFO);
                    int otherTracks = trackTypeCounts.getInt(VideoColorInfo.KEY_LUMA_BIT_DEPTH, -1);
                    int drmTracks = trackTypeCounts.getInt(VideoColorInfo.KEY_CHROMA_BIT_DEPTH, -1);
                    // The constructor takes space, range and transfer, then luma and chroma depth,
                    // with the HDR bytes last, which differs from the order the values were read.
                    VideoColorInfo trackInfo = new VideoColorInfo(textTracks, audioTracks, imageTracks, otherTracks, drmTracks, drmInitData2);
                    builderHolder.colorInfo = trackInfo;
                }

                int releaseDisc = bundle.getInt(androidx.media3.common.OooO0O0_2.oo0o0Oo, metadata.OoooO0);
                builderHolder.channelCount = releaseDisc;

                int releaseTrack = bundle.getInt(androidx.media3.common.OooO0O0_2.o0O0O00, metadata.OoooO0O);
                builderHolder.sampleRate = releaseTrack;

                int totalCuts = bundle.getInt(androidx.media3.common.OooO0O0_2.o000OOo, metadata.OoooO);
                builderHolder.pcmEncoding = totalCuts;

                int activeHighlight = bundle.getInt(androidx.media3.common.OooO0O0_2.o000000, metadata.OoooOO0);
                builderHolder.encoderDelay = activeHighlight;

                int drmInitData3 = bundle.getInt(androidx.media3.common.OooO0O0_2.o000000O, metadata.o000oOoO);
                builderHolder.encoderPadding = drmInitData3;

                int drmInitData4 = bundle.getInt(androidx.media3.common.OooO0O0_2.o000000o, metadata.OoooOOO);
                builderHolder.accessibilityChannel = drmInitData4;

                int textTrackIndex = bundle.getInt(androidx.media3.common.OooO0O0_2.o00000O0, metadata.OoooOo0);
                builderHolder.cueReplacementBehavior = textTrackIndex;

                int audioTrackIndex = bundle.getInt(androidx.media3.common.OooO0O0_2.o00000O, metadata.OoooOoO);
                builderHolder.tileCountHorizontal = audioTrackIndex;

                int highlightBar = bundle.getInt(androidx.media3.common.OooO0O0_2.o00000, metadata.OoooOoo);
                builderHolder.tileCountVertical = highlightBar;

                // The builder is complete at this point. Fields with no key read above keep
                // whatever the builder already held.
                return new androidx.media3.common.OooO0O0_2(builderHolder);
            case 10:
                return ((PlaylistItem) obj).type;
            default:
                // Rebuilds a QueueState from a Bundle. The item Bundle and the indices array are
                // both required, and the getClass calls throw NullPointerException when either is
                // missing.
                Bundle bundle4 = (Bundle) obj;
                Bundle sessionStateBundle = bundle4.getBundle(QueueState.KEY_ITEM);
                sessionStateBundle.getClass();
                ArrayList parcelableList = sessionStateBundle.getParcelableArrayList(PlaylistItem.KEY_FORMATS);
                ReadOnlyCollection metadataList;
                if (parcelableList == null) {
                    ReadOnlyListIterator emptyIterator = BundleList.EMPTY_ITERATOR;
                    metadataList = ArrayImmutableList.EMPTY;
                } else {
                    // Each format Bundle in the list is decoded by a variant-9 dispatcher, the
                    // branch above.
                    metadataList = CoroutineLauncher.fromBundleList(new ActionDispatcher(9), parcelableList);
                }
                String playlist = sessionStateBundle.getString(PlaylistItem.KEY_ID, "");
                androidx.media3.common.OooO0O0_2[] metadataArray = (androidx.media3.common.OooO0O0_2[]) metadataList.toArray(new androidx.media3.common.OooO0O0_2[0]);
                PlaylistItem playlistItem = new PlaylistItem(playlist, metadataArray);
                int[] mediaIndexArray = bundle4.getIntArray(QueueState.KEY_INDICES);
                mediaIndexArray.getClass();
                // The indices are wrapped as a list alongside the rebuilt playlist item.
                return new QueueState(playlistItem, ViewBinder.asList(mediaIndexArray));
        }
    }

    /**
     * Accepts any int unchecked; unknown values simply reach each method's default branch.
     */
    public ActionDispatcher(int variant) {
        this.variant = variant;
    }

    /**
     * Ignores variant and returns TextInputLayout.OooO0O0 applied to the text.
     */
    @Override // TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        return TextInputLayout.OooO0O0(editable);
    }

    /**
     * Never inspects the task. Variant 7 reads SearchActivity's REQUEST_CODE_NONE, and any other
     * variant reads WhatsAppStatusSavedActivity's, before returning.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.variant) {
            case 7:
                int searchRequestCode = SearchActivity.REQUEST_CODE_NONE;
                return;
            default:
                int statusRequestCode = WhatsAppStatusSavedActivity.REQUEST_CODE_NONE;
                return;
        }
    }
}
