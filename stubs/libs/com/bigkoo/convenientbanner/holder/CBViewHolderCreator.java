// Stand-in for the ConvenientBanner library's CBViewHolderCreator: makes a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
