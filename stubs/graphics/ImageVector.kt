// Stand-in for Compose's ImageVector (graphics.ImageVector in the recovered code): only the type,
// which app.vector.ImageVectorEntry holds; Compose is not in the build.
package graphics

class ImageVector
