/*
 * Holds a count and ten PLAYER_COUNT slots, which the constructor leaves null.
 */
package com.veldevo.shougiol;

import ValroVel.PLAYER_COUNT;

public class WORLD_INFO {
	int				world_num;
	PLAYER_COUNT 	world_list[];
	
	public WORLD_INFO(){
		world_list = new PLAYER_COUNT[10];
	}
}
