package app.velnedex.free.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleHelper {

    /**
     * wrapContext always applies this value, and nothing in this class changes it.
     */
    private static String language = "ru";
    public static final LocaleHelper instance = new LocaleHelper();

    private LocaleHelper() {
    }

    private final Context applyLocale(Context context, String language) {

        // Определяем локаль, при помощи системной
        Locale locale;
        // "system" takes the device's current locale instead of building one from a language code.
        if (Intrinsics.areEqual(language, "system")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources system = Resources.getSystem();
                Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
                Configuration configuration = system.getConfiguration();
                Intrinsics.checkExpressionValueIsNotNull(configuration, "Resources.getSystem().configuration");
                // The first entry in the locale list is the user's preferred locale.
                locale = configuration.getLocales().get(0);
                Intrinsics.checkExpressionValueIsNotNull(locale, "Resources.getSystem().configuration.locales.get(0)");
            } else {
                Resources system = Resources.getSystem();
                Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
                locale = system.getConfiguration().locale;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Resources.getSystem().configuration.locale");
            }
        } else {
            // Локаль по коду языка
            locale = new Locale(language);
        }

        // Подрубаем "дефолтную" локаль
        Locale.setDefault(locale);

        // Наконец обновляем контекст, для соответствующей версии
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+ a new context carries the locale, so the returned value must be used. The
            // legacy branch edits the shared Resources in place and keeps the original context.
            context = applyLocaleApi24(context, locale);
        } else
            applyLocaleLegacy(context, locale);

        // Возвращаем полученный контекст
        return context;
    }


    /**
     * Обработчик для api 24. Меняет локаль
     *
     * @param context текущий контекст
     * @param locale  какая локаль нам подходит
     * @return обновленный контекст
     */
    @TargetApi(24)
    private final Context applyLocaleApi24(Context context, Locale locale) {
        // Получаем конфиг ресурсов
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        Configuration configuration = resources.getConfiguration();

        // Обновляем текущую локаль на новую, соответственно языку,
        // и обновляем направление текста
        configuration.setLocale(locale);
        // Switches the layout to right-to-left for locales that need it.
        configuration.setLayoutDirection(locale);

        // Пересоздаем контекст с измененной конфигурацией и возвращаем его
        Context updatedContext = context.createConfigurationContext(configuration);
        Intrinsics.checkExpressionValueIsNotNull(updatedContext, "context.createConfigurationContext(configuration)");
        return updatedContext;
    }


    /**
     * Обработчик для api ниже 24. Меняет локаль
     *
     * @param context текущий контекст
     * @param locale  какая локаль нам подходит
     * @return тот же контекст
     */
    private final Context applyLocaleLegacy(Context context, Locale locale) {
        // Получаем ресурсы
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");

        // Обновляем конфиг ресурсов у текущего
        Configuration configuration = resources.getConfiguration();
        // Edits the configuration object held by these Resources, which updateConfiguration below
        // then applies.
        configuration.locale = locale;

        // Обновляем направление
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // Обновляем конфигурацию ресурсов
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());


        // Возвращаем наш контекст
        return context;
    }

    /**
     * Callers should use the returned context rather than the one passed in.
     */
    public final Context wrapContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // устанавливаем текущую локаль для созданного контекста
        return this.applyLocale(context, this.language);
    }
}
