/*
 * FolderUpdateAction subclass whose template index is entry 2 of templateConfig's templateIndices,
 * turned into an Int, and whose name is a fixed string.
 */
package onboarding.vsltemplate

import app.template.TemplateConfig

class VslTemplate4Onboarding13Fragment : FolderUpdateAction() {
    override fun getTemplateIndex(): Int {
        return ((templateConfig.value as TemplateConfig).templateIndices.get(2) as Number).toInt()
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding13Fragment"
    }
}
