package com.albevio.artmall.entities.newprivatemuseum;

import java.io.Serializable;

/**
 * One recommended entry of the private-hall header strip (MuseumHome.record).
 */
public class RecordVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
