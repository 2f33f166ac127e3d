// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: shared videos (content URIs or paths).
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
