/*
 * Holds the numeric type codes of IM messages as shared companion values, plus one group
 * identifier string. Most names carry their own value; for example, IM_107_USER_BUY_GUARD is 107.
 */
package com.zj.uni.support.im

/**
 * Nothing here is per instance; every value is read as TCConstants.NAME, and because they are val
 * rather than const, none can appear where a compile-time constant is required, such as an
 * annotation argument.
 */
class TCConstants {
    companion object {
          val IM_ATTENTION_MESSAGE=1
        val IM_0_ROOM_INIT_MESSAGE= 0
          val IM_200_USER_PRIME_MESSAGE=200
          val IM_10_LIVE_IN_CHAT=10
          val IM_100_ROOM_AUDIENCE_LIST=100
          val IM_101_STAR_LIGHT=101
          val IM_102_USER_ASSETS=102
          val IM_103_UPDATE_USER_STAR_LIGHT=103
          val IM_104_CLOSE_ROOM=104
          val IM_105_GIFT_UPDATE=105
          val IM_106_SYSTEM_MANAGEMENT_USER=106
          val IM_107_USER_BUY_GUARD=107
          val IM_108_ANCHOR_EXPERIENCE=108
          val IM_109_LIVE_ROOM_RUNWAY=109
          val IM_110_LIVE_ROOM_DANMU=110
          val IM_111_FOCUS=111
          val IM_112_GIFT=112
          val IM_113_USER_LEVEL_UPGRADE=113
          val IM_114_GAME_RUNWAY=114
          val IM_115_ANCHOR_DEAL_LC=115
          val IM_116_LIVE_IN_LC=116
          val IM_117_BAND_MESSAGE=117
          val IM_118_SET_MANAGER=118
          val IM_119_KICK_OUT=119
          val IM_120_USER_OUT=120
          val IM_121_USER_IN=121
          val IM_122_ANCHOR_CEITIFICATION_RESULT=122
          val IM_123_LIVE_IN_LC_SUCCESS=123
          val IM_124_UPLOAD_LOG=124
          val IM_125_INTERRUPT_LC=125
          val IM_126_PUSHER_CONFIG=126
          val IM_127_GAME_RUNWAY=127
          val IM_128_ANCHOR_TASK_PROGRESS=128
          val IM_129_ROOM_PK_START=129
          val IM_130_ROOM_PK_EVENT=130
          val IM_131_ROOM_PK_END=131
          val IM_132_ROOM_PK_SCORE=132
          val IM_133_ROOM_START_LIVE_NOTIFY=133
          val IM_134_ROOM_UPDATE_ACTIVITY=134
          val IM_136_GAME_RUNWAY=136
          val IM_137_UPDATE_USERINFO=137
          /**
           * Three codes share the WIN naming, so they can be told apart only by value.
           */
          val IM_138_WIN=138
          val IM_139_WIN=139
          val IM_140_WIN=140
          val IM_141_UPDATE_USERINFO=141
          /**
           * Its value differs from the digits in its name, so comparisons must use the constant
           * itself.
           */
          val IM_1314520_CONNECT_STATE=20006176
          /**
           * This is the only String member; all the others are Int.
           */
          val GLOBAL_GROUP="110110"
    }


}
