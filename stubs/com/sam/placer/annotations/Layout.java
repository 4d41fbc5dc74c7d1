// Stand-in for the PlaceHolderView library's @Layout annotation (com.sam.placer, not served by any registry here).
package com.sam.placer.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Layout { int value(); }
