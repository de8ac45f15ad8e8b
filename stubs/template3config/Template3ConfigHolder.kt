// Stand-in for the VSL first-open SDK's template 3 configuration holder (unused by this app).
package template3config

import template3.VslTemplate3

object Template3ConfigHolder {
    @JvmStatic fun getInstance() = VslTemplate3.config
}
