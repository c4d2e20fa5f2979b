// Stand-in for the core module's I18nResourceBundleMessageSource, which can't be had here.
package cat.gencat.ctti.canigo.arch.core.i18n;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Message source that resolves a code in the current locale.
 */
public class I18nResourceBundleMessageSource extends ResourceBundleMessageSource {

	public String getMessage(String code) {
		return getMessage(code, null, LocaleContextHolder.getLocale());
	}

}
