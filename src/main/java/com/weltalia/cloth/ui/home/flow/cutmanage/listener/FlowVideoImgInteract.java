package com.weltalia.cloth.ui.home.flow.cutmanage.listener;

import com.weltalia.cloth.adapter.ShowVideoAdapter;
import com.weltalia.cloth.entity.UploadedVideo;

import java.util.List;

/**
 * Adds video preview to the inherited image-and-submit callbacks. It passes the video list, its
 * adapter and the tapped position.
 */
public interface FlowVideoImgInteract extends FlowPatternInteract {
    void onClickShowVideo(List<UploadedVideo> draftFlowVideo, ShowVideoAdapter videoAdapter, int position);
}
