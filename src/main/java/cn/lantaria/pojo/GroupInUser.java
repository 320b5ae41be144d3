package cn.lantaria.pojo;

/** A group of the logged-in user; only the element type of VehicleManageActivity's unused group list. */
public class GroupInUser {
}
