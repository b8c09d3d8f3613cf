/*
 * Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route): a route kind
 * the app never asks for.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
