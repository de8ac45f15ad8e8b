// Stand-in for the VSL first-open SDK's layout setting of the full-screen onboarding page (layout.LayoutConfig).
package layout

class LayoutConfig(val layoutId: Int)
