// Stands in for the skeleton placeholder library (com.ethanhua:skeleton), which is not served.
package com.ethanhua.skeleton;

/**
 * The library's interface also declares show().
 */
public interface SkeletonScreen {

    void hide();
}
