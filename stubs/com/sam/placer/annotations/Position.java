// Stand-in for the PlaceHolderView library's @Position annotation (com.sam.placer, not served by any registry here).
package com.sam.placer.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
public @interface Position {}
