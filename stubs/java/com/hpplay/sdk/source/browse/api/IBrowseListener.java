// Stand-in for the Lelink (hpplay) cast SDK's IBrowseListener: result of a search for cast receivers.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
