// Stand-in for the ad SDK's "request a new ad" load option (nativerequest.CreateRequest).
package nativerequest

object CreateRequest
