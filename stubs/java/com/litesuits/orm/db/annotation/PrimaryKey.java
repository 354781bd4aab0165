package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for LiteOrm's @PrimaryKey: marks the entity's key field and says who assigns the key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {

    /**
     * Only BY_MYSELF here; LiteOrm also offers AUTO_INCREMENT.
     */
    AssignType value();

    /** Who assigns the key. */
    enum AssignType {
        /** The caller sets the key before saving. */
        BY_MYSELF
    }
}
