// Stand-in for the ConvenientBanner library's OnItemClickListener: told the index of the banner page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
