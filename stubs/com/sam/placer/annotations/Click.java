// Stand-in for the PlaceHolderView library's @Click annotation (com.sam.placer, not served by any registry here).
package com.sam.placer.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface Click { int value(); }
