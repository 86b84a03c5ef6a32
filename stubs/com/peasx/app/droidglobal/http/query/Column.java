// Stand-in for droidglobal's @Column (the maker's helper library, not the real one): the gateway column a model
// setter takes, read at run time by JParser.
package com.peasx.app.droidglobal.http.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Column {
    String name();
}
