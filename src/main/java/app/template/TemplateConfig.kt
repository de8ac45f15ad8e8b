package app.template

/** The onboarding content pages' name for the page screen type. */
typealias TemplateConfig = template.TemplateConfig
