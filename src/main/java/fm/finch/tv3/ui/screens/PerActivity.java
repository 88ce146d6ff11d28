/*
 * Scope carried by MainActivityComponent, whose scoped bindings are shared per component.
 */
package fm.finch.tv3.ui.screens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
