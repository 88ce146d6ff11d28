/*
 * Scope carried by ViewHolderComponent, sharing scoped bindings per component instance.
 */
package fm.finch.tv3.ui.screens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerView {}
