// Stand-in for the ad SDK's load/show result (response.AdResponse).
package response

class AdResponse(val message: String? = null)
